/*
 * Turns a click into one of many small UI actions chosen by kind. These cover schedule-share
 * bookkeeping, invoking plain callbacks, settings and inbox actions, search and password field
 * helpers, topic subscription, closing dialogs, weekend dropdown popups, navigation and adding a
 * weekend to the calendar. Each branch works only with the single target and the clicked view, and
 * casts the target to what it needs, so a wrong pairing throws ClassCastException. Any kind not
 * listed falls to the last branch, which treats the target as a ProductFragment and opens its
 * product.
 */
package app.ui.handlers2

import android.content.pm.PackageManager
import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.core.Dispatcher
import app.inbox.InboxFragmentCallback
import app.navigation.MenuDialogDestination
import app.navigation.request.NavConstants
import app.routes.NavAction
import app.textfield.PasswordFieldHolder
import app.textfield.SearchActionHolder
import app.textfield.SearchFieldHolder
import app.topic.SubscriptionToggled
import app.topic.TopicSubscriptionViewModel
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentMixedMenuBinding
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import com.synotec.source.feature.wristband.pulse.TalneTroWeekendDropdown
import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment
import com.synotec.source.merch.ui.product.ProductFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClickDispatcher(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The event reads payload, extra and screen before the lines below clear them;
                // moving the clearing above it would post nulls and the wrong screen.
                val state = (target as NavState)
                state.reset()

                // Closing the preview after ActionClickListener kind 0 set shareActive is tracked
                // as ScheduleShareClosed; every other case reports an open from the current
                // screen.
                val openEvent: NavEvent = if (state.screen == "ScheduleSharePreview" && state.shareActive) {
                    NavEvent.ScheduleShareTracked("ScheduleShareClosed", state.payload, state.extra)
                } else {
                    NavEvent.ScheduleShareOpen(state.payload, state.extra, state.screen)
                }
                state.events.postValue(openEvent)

                state.shareActive = false
                state.payload = null
                state.extra = null
                // Leaves a fresh selection screen with no active share, so the next click takes
                // the open path.
                state.screen = "ScheduleShareSelection"
            }

            1 -> run {
                val callback = target as Function0<*>
                callback.invoke()
            }

            2 -> run {
                val fragment = target as SettingsFragment
                fragment.getBinding().infoBanner.visibility = View.GONE
                fragment.getActionViewModel().navigator.navigate(NavConstants)
            }

            3 -> run {
                val handler = target as Function0<*>
                handler.invoke()
                return
            }

            4 -> run {
                val fragment = target as InboxFragmentCallback
                fragment.invoke(view)
            }

            5 -> run {
                val holder = target as SearchFieldHolder
                val editText = holder.input
                // A holder without an input does nothing; otherwise the text is cleared and the
                // holder refreshes.
                if (editText != null) {
                    editText.text?.clear()
                    holder.refresh()
                }
            }

            6 -> run {
                val holder = target as SearchActionHolder
                holder.onAction()
                return
            }

            7 -> run {
                val holder = target as PasswordFieldHolder
                val textView = holder.field
                if (textView != null) {
                    // selectionEnd is saved before the transformation method is swapped and
                    // restored afterwards, so the cursor stays where it was; a negative value is
                    // skipped by the check below.
                    val cursor = textView.selectionEnd
                    val input = holder.field
                    // A field showing dots switches to plain text by removing the method; any
                    // other state, including no method, gets PasswordTransformationMethod.
                    if (input != null && input.transformationMethod is PasswordTransformationMethod) {
                        input.transformationMethod = null
                    } else {
                        holder.field?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) {
                        holder.field?.setSelection(cursor)
                    }

                    holder.refresh()
                }
            }

            8 -> run {
                val fragment = target as TopicSubscriptionFragment
                val vm: TopicSubscriptionViewModel = fragment.subscriptionViewModel
                // Sends the subscribe-all switch's current state as one SubscriptionToggled event.
                val isChecked = fragment.getBinding().subscribeAllSwitch.isChecked
                val event = SubscriptionToggled(isChecked = isChecked)
                vm.submit(event = event)
            }

            9 -> run {
                val dispatcher = target as Dispatcher
                // The dialog is taken from the Dispatcher's extra, not from target itself.
                val dialog = dispatcher.extra as Dialog
                return@run dialog.dismiss()
            }

            10 -> run {
                val view = target as TalneTroWeekendDropdown
                view.popupWindow?.dismiss()
                // The popup is built once and reused; the true flag makes it focusable, and -2 is
                // WRAP_CONTENT for its height.
                if (view.popupWindow == null) {
                    val popup = PopupWindow(null, view.width, -2, true)
                    popup.isOutsideTouchable = true
                    popup.animationStyle = 0
                    popup.contentView = view.listBinding.root
                    view.popupWindow = popup
                }
                // The -height offset draws the popup over the dropdown instead of below it.
                view.popupWindow?.showAsDropDown(view, 0, -view.height)
            }

            11 -> run {
                val fragment = target as PulseCongratsFragment
                // Pops the back stack to the given destination and removes that destination too,
                // because inclusive is true.
                fragment.findNavController().popBackStack(2131428212, true)
            }

            13 -> run {
                val dialog = target as Dialog
                // cancel is called only while the dialog is showing; otherwise the click does
                // nothing.
                if (dialog.isShowing) {
                    return@run dialog.cancel()
                }
            }

            14 -> run {
                val fragment = target as MixedMenuFragment
                val navigator = fragment.getNavigator()
                navigator.navigate(MenuDialogDestination())
                return
            }

            16 -> run {
                val bar = target as WeekendBar
                val callback = bar.callbacks
                // Nothing happens when the bar has no callbacks.
                if (callback != null) {
                    val lastSelectedWeekend = bar.lastSelectedWeekend
                    // onResult passes the outcome back to the bar; when the weekend is already in
                    // the calendar it receives true at once.
                    val onResult: (Boolean) -> Unit = { added -> bar.onCalendarResult(added) }
                    if (callback.calendarStatus.isAlreadyAdded()) {
                        onResult(true)
                        // context!! throws if the callbacks hold no context.
                        val context = callback.context!!
                        val title = context.getString(2132082788)
                        val message = context.getString(2132082787)
                        val button = context.getString(2132083151)
                        callback.dialogs.showDialog(title, message, button)
                    } else {
                        val activity = callback.activity
                        // A null activity counts as not granted and falls
                        // through to the branches below.
                        if (activity != null &&
                            activity.checkSelfPermission("android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED
                        ) {
                            callback.addToCalendar(lastSelectedWeekend, onResult)
                        } else if (callback.preferences.getBoolean("WAS_PERMISSION_ASKED_KEY", false)) {
                            callback.showPermissionDeniedDialog()
                        } else {
                            // Waits for the permission result, then continues with the weekend
                            var permissionJob: Job? = null
                            // With a null activity no coroutine starts, but the permission request
                            // below is still launched.
                            permissionJob = callback.activity?.lifecycleScope?.launch {
                                callback.awaitPermission(lastSelectedWeekend, onResult, permissionJob)
                            }
                            callback.permissionObserver.launcher?.launch(callback.permissions)
                        }
                    }
                }
            }

            17 -> run {
                return (target as Dialog).dismiss()
            }

            else -> run {
                val fragment = target as ProductFragment
                val navigator = fragment.navigator
                navigator.navigate(NavAction.OpenProduct(fragment.args.product.id, true))
            }
        }
    }
}
