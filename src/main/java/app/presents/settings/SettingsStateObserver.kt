/*
 * Handles one observed value for the settings screen, with kind choosing which value and which
 * handling applies. Kind 0 shows an error message for a StateError result. Kind 1 sets up the item
 * button, and kind 2 shows the list button. Any other kind sets up the extra button when the value
 * is true. Each branch casts param to its own expected type, so pairing an observer with the wrong
 * source throws a ClassCastException.
 */
package app.presents.settings

import android.view.View
import redirect.setupRedirectButton
import app.refresh.StateError
import app.refresh.StateResult
import app.schedule.ui.ClickHandler
import com.synotec.presents.data.exception.AegNoInternetException
import com.synotec.presents.data.exception.AegWrapperException
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.settings.SettingsFragment

class SettingsStateObserver(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /** Observer callbacks for the settings screen, chosen by [kind]. */
    override fun invoke(param: Any?) {
        val fragmentValue = fragment
        when (kind) {
            0 -> {
                // Results that are not errors are ignored, and this branch never hides the message
                // again once it is shown.
                val f = param as StateResult
                if (f is StateError) {
                    val a1 = f.exception
                    // Picks a string resource: no-internet and wrapper exceptions each get their
                    // own message, and every other exception shares a third.
                    val i =
                        when (a1) {
                            is AegNoInternetException -> 2132083052
                            is AegWrapperException -> 2132083053
                            else -> 2132083054
                        }
                    fragmentValue.binding.errorMessage.setText(i)
                    fragmentValue.binding.errorMessage.setVisibility(View.VISIBLE)
                }
            }

            1 -> {
                // Colors the item button with the palette and then sets it up as a redirect button
                // whose click handler carries this item.
                val item = param as Item
                val binding = fragmentValue.binding
                val a = fragmentValue.colorPalette
                val h = binding.itemButton
                h.setColor(a)
                setupRedirectButton(
                    h,
                    fragmentValue.colorPalette,
                    2132083148,
                    fragmentValue.binding.itemDivider,
                    null,
                    ClickHandler(7, fragmentValue, item),
                )
            }

            2 -> {
                // The list button becomes visible only once a list arrives, and its click handler
                // receives that list.
                val list = param as List<*>
                val r = fragmentValue.binding.listButton
                r.setLabel(2132083280)
                r.setColor(fragmentValue.colorPalette)
                r.setVisibility(View.VISIBLE)
                r.setOnClickListener(ClickHandler(4, fragmentValue, list))
            }

            else -> {
                // False leaves the extra row untouched, and nothing in this branch undoes the
                // setup after a true value.
                val b1 = param as Boolean
                if (b1) {
                    setupRedirectButton(
                        fragmentValue.binding.extraButton,
                        fragmentValue.colorPalette,
                        2132082750,
                        fragmentValue.binding.extraDivider,
                        null,
                        SettingsClickAction(fragmentValue, 1),
                    )
                }
            }
        }
    }
}
