package dropdown

/** An entry of a weekend-bar dropdown, shown by its title. */
interface DropdownItem {
    val title: String
}
