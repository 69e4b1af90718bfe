package shared

/** Analytics event parameters. */
object EventParams {
    /** The parameters as an event takes them; a missing value is sent as an empty string. */
    fun of(params: Map<String, String?>): Map<String, String> = params.mapValues { it.value ?: "" }
}
