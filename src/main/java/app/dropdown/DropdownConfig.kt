package app.dropdown

/** The first commit's other name for a weekend-bar dropdown's style. */
typealias DropdownConfig = dropdownmodel.DropdownConfig
