package items

/** The actions an item view offers (`AppHelpers.ItemAndroidView` hands them on; no member is called). */
interface ItemActions

/** An item view's style (handed on like [ItemActions]). */
interface ItemStyle
