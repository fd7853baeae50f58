package app.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AwaitAllCoroutine(
  private val keys: ArrayList<String>,
  private val pairs: List<Any>
) {

  /**
   * The task results are discarded, and the call always returns false once every task has
   * finished.
   */
  suspend operator fun invoke(scope: CoroutineScope): Boolean =

    with(scope) {
      // Starts one task per key and waits until all of them have finished.
      keys.map { async { DispatchLambda(pairs, it) } }.awaitAll()

      false
    }
}
