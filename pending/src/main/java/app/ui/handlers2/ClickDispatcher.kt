// These kinds of the first commit's app/ui/handlers2/ClickDispatcher.kt wait here; the rest of the file is built at
// src/main/java/app/ui/handlers2/ClickDispatcher.kt.
// - Kind 12 calls the shrunk material date picker member `l.q()` and kind 15 the shrunk scroll member `m0`: library
//   members under names no public class is identified for.
package app.ui.handlers2

class ClickDispatcher {
    fun onClick(view: View) {
        when (kind) {
            12 -> run {
                val picker = target as l<*>
                picker.q()
                // q() is not expected to return here
                throw NullPointerException()
            }

            15 -> run {
                val binding = target as FragmentMixedMenuBinding
                val scrollView = binding.scrollContainer
                scrollView.m0(0)
            }

        }
    }
}
