package splash

import action.NavAction

/** The requests an intent carries, in order. */
typealias IntentPayload = List<NavAction>
