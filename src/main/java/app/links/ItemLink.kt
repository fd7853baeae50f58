package app.links

import com.synotec.presents.data.model.Item

/** The link a tile opens: [format] with the item's id in place of `%d`, else the item's own `internal://<id>` link. */
fun itemLink(item: Item, format: String?): String = format?.replace("%d", item.id.toString()) ?: "internal://${item.id}"
