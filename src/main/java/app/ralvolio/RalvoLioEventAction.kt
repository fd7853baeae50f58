/*
 * Forwards a UI callback value to the fragment's view model: kind 0 sends the argument as
 * TextEntered text, and any other kind casts it to Int and sends PositionSelected.
 */
package app.ralvolio

import com.synotec.source.feature.menu.tile.RalvoLioFragment

class RalvoLioEventAction(val fragment: RalvoLioFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val text = p1 as String
                fragment.viewModel.onEvent(
                    TextEntered(text)
                )
            }
            else -> {
                val p = p1 as Int
                fragment.viewModel.onEvent(PositionSelected(p))
            }
        }
    }
}
