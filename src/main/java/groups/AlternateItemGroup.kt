package groups

import model.ItemGroup

/** A section [id] of list rows shown in the alternate style. */
data class AlternateItemGroup(val id: Int, override val items: List<Any?>) : ItemGroup
