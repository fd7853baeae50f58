package app.dropdown

/** Another name for a weekend-bar dropdown's style. */
typealias DropdownConfig = dropdownmodel.DropdownConfig
