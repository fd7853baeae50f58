package action

/**
 * Where a [NavAction] leads: the destination a feature's navigation handler produced for it.
 */
interface NavResult
