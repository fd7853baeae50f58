package app.ui.handlers

/** The first commit's other name (the item detail view model) for the closed menu headers' store. */
typealias HeaderItemStorage = app.storage.HeaderItemStorage
