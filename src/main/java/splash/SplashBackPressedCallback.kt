package splash

import androidx.activity.OnBackPressedCallback

/** Swallows back presses while the splash shows. */
class SplashBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = Unit
}
