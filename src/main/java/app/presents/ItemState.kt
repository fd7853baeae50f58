package app.presents

/** A presents screen's state as its loaders post it (`buildItemState`). */
typealias ItemState = app.item.state.ItemImageState
