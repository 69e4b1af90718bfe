package app.core

import kotlin.math.floor

// Formats h, m, s as "HH:MM:SS" and strips leading zeros (e.g. 0:05:09 → "5:09", 2:05:09 → "2:05:09")
fun formatTimecode(h: Int, m: Int, s: Int): String =
    "%02d:%02d:%02d".format(h, m, s).replace(Regex("^0(?:0:0?)?"), "")

// 0..100 integer progress, guarding total ≤ 0
fun percentOf(position: Long, total: Long): Int =
    if (total <= 0) 0 else (position.toDouble() / total * 100).toInt()

// Milliseconds → timecode via formatTimecode; null gives "" and negative values "0"
fun formatDuration(ms: Long?): String = if (ms == null) "" else {
    // E.g. 3,725,000 ms gives 3725 s, then 1 h, 2 m, 5 s, formatted as "1:02:05".
    val totalSec = floor(ms / 1000.0).toInt()
    val h = totalSec / 3600
    // Minutes within the hour, e.g. 3725 s gives 62 − 60 = 2.
    val m = totalSec / 60 - h * 60
    val s = totalSec - (h * 3600 + m * 60)
    // Negative input still runs the arithmetic above, but its result is replaced by "0".
    if (ms < 0) "0" else formatTimecode(h, m, s)
}
