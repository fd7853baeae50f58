package amex.api

/** The card member's benefit tier as the inquiry API names it ([code]); stored by ordinal, so keep the order. */
enum class AmexTier(val code: String) {
    GREEN("GREEN"),
    GOLD("GOLD"),
    PLATINUM("PLATINUM"),
}
