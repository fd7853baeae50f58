package model

/** A section of list rows. */
interface ItemGroup {
    val items: List<Any?>
}
