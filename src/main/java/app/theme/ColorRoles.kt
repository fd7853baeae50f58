package app.theme

/** The colour roles that settings name as their defaults. */
object ColorRoles {
    /** A section header's background: the theme's second colour. */
    val sectionHeaderBackground = AegColorRole.COLOR02
}
