package app.config

/** Text layout's value checks: an overflow mode's equality and clamping. */
object BranchConfig {
    fun hasFlag(value: Int, flag: Int): Boolean = value == flag

    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
