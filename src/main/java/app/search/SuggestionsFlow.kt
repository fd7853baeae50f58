package app.search

import app.adapters.FunctionAdapter
import app.callbacks.Callback1

/** The search suggestions: their [source] and [transform] ([kind] 12). */
class SuggestionsFlow(val kind: Int, val source: FunctionAdapter, val transform: Callback1)
