package app.toolbar

import com.synotec.presents.data.model.Item
import toolbarmodel.ToolbarContent
import wristband.Callback2

/** What a toolbar shows: the logo or text ([showsTitle]), the [title] and subtitle, and whether it is selected. */
data class ToolbarState(
    override val showsTitle: Boolean,
    val title: String?,
    override val subtitle: String?,
    override val selected: Boolean,
) : ToolbarContent {
    /** The toolbar of [item]'s screen. */
    constructor(item: Item) : this(Callback2(item))

    private constructor(content: ToolbarContent) : this(content.showsTitle, content.content, content.subtitle, content.selected)

    override val content: String? get() = title
}
