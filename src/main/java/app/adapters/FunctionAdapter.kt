package app.adapters

import app.callbacks.Callback2

/** Hands a [Callback2] on as the search's source. */
class FunctionAdapter(val block: Callback2)
