package callbacks

/** The click listener of kind 4 (the inbox's options), under the name the inbox toolbar creates it by. */
typealias CallbackAdapter = app.ui.handlers2.ClickDispatcher
