package app.components

/** The handler that hands a screen's navigation requests to a navigator, under the name the product screen uses. */
typealias CallbackWrapper = diagnostics.sdk.ui.FunctionObserver
