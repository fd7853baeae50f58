package app.tasks

/** One task of [AwaitAllCoroutine]: the pairs it was started with and its key. */
class DispatchLambda(val pairs: List<Any>, val key: String)
