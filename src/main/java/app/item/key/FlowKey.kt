package app.item.key

/** A key an item of a flow can carry (a keyword, a tag). */
interface FlowKey
