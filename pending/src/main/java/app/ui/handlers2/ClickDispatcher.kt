// These kinds of the first commit's app/ui/handlers2/ClickDispatcher.kt wait here; the rest of the file is built at
// src/main/java/app/ui/handlers2/ClickDispatcher.kt.
// - Kind 12 calls the shrunk material date picker member `l.q()` and kind 15 the shrunk scroll member `m0`: library
//   members under names no public class is identified for.
// - Kinds 2 (settings' info banner), 8 (topic switch), 14 (mixed menu's dialog) and the last (the shop's product)
//   belong to other issues' screens; they need members those built classes do not have or keep private
//   (SettingsFragment.getActionViewModel, MixedMenuFragment.getNavigator, app.routes.NavAction,
//   app.navigation.MenuDialogDestination).
package app.ui.handlers2

class ClickDispatcher {
    fun onClick(view: View) {
        when (kind) {
            2 -> run {
                val fragment = target as SettingsFragment
                fragment.getBinding().infoBanner.visibility = View.GONE
                fragment.getActionViewModel().navigator.navigate(NavConstants)
            }

            8 -> run {
                val fragment = target as TopicSubscriptionFragment
                val vm = fragment.subscriptionViewModel.value as TopicSubscriptionViewModel
                // A switch toggles before its click listener runs, so this is already the new
                // state.
                val isChecked = fragment.getBinding().subscribeSwitch.isChecked
                val event = SubscriptionToggled(isChecked = isChecked)
                vm.submit(event = event)
            }

            12 -> run {
                val picker = target as l<*>
                picker.q()
                // q() is not expected to return here
                throw NullPointerException()
            }

            14 -> run {
                val fragment = target as MixedMenuFragment
                val navigator = fragment.getNavigator()
                navigator.navigate(MenuDialogDestination())
                return
            }

            15 -> run {
                val binding = target as FragmentMixedMenuBinding
                val scrollView = binding.scrollContainer
                scrollView.m0(0)
            }

            else -> run {
                val fragment = target as ProductFragment
                val navigator = fragment.navigator
                navigator.navigate(NavAction.OpenProduct(fragment.args.product.id, true))
            }

        }
    }
}
