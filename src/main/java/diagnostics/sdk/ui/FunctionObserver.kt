/*
 * Turns a NavigationRequest function into a NavigationHandler that passes each request to that
 * function.
 */
package diagnostics.sdk.ui

import handlers.NavigationHandler
import kotlin.jvm.internal.FunctionAdapter
import navigation.NavigationRequest

class FunctionObserver(
  private val variant: Int,
  val function: (NavigationRequest) -> Unit,
) : NavigationHandler, FunctionAdapter {

  override fun handle(request: NavigationRequest) {
    function(request)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Wrappers of one function compare equal, and hashCode agrees.
   */
  override fun equals(other: Any?): Boolean =
    other is NavigationHandler &&
      other is FunctionAdapter &&
      function == other.getFunctionDelegate()

  override fun hashCode(): Int = function.hashCode()
}
