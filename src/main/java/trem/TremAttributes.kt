package trem

/** App-domain settings the map screens read; each is stored under its own name. */
enum class TremAttributes {
    /** Whether the image map shows its zoom buttons ("true" or no value: shown). */
    MapImplodeHeroFooter,
}
