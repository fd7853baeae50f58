package app.item.source

/** Where an item flow's items come from. */
interface FlowSource
