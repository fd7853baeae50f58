package app.data.model

/** The checkout's quantity change, as the forwarding lambdas name it. */
typealias QuantityChangedEvent = w8.QuantityChangedEvent
