package shared

/** The whole part of a reading, as Number.intValue gives it (21.7 gives 21). */
fun Double.toIntValue(): Int = toInt()
