package groups

import model.ItemGroup

/** A plain section [id] of list rows. */
data class DefaultItemGroup(val id: Int, override val items: List<Any?>) : ItemGroup
