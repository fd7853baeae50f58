package app.ui.handlers

/** The item detail view model's name for the closed menu headers' store. */
typealias HeaderItemStorage = app.storage.HeaderItemStorage
