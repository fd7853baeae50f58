// These kinds of the first commit's app/ui/handlers2/ClickDispatcher.kt wait here; the rest of the file is built at
// src/main/java/app/ui/handlers2/ClickDispatcher.kt.
// - Kind 12 calls the shrunk material date picker member `l.q()` and kind 15 the shrunk scroll member `m0`: library
//   members under names no public class is identified for.
// - Kind 2 (settings' refresh: hides the info banner and navigates to NavConstants, through
//   SettingsFragment.getActionViewModel()): the built settings screen refreshes the content in place (SettingsViewModel.refresh,
//   SettingsTest), and names no action view model. Kind 14 (mixed menu's dialog) navigates to a menu dialog
//   (app.navigation.MenuDialogDestination) that no first-commit screen or graph entry holds, and the last (the shop's
//   product) reads ProductFragment.args.product and app.routes.NavAction, which the built product screen (another
//   shape: its item arguments) does not have.
package app.ui.handlers2

class ClickDispatcher {
    fun onClick(view: View) {
        when (kind) {
            2 -> run {
                val fragment = target as SettingsFragment
                fragment.getBinding().infoBanner.visibility = View.GONE
                fragment.getActionViewModel().navigator.navigate(NavConstants)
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
