package fragment

import androidx.fragment.app.Fragment
import com.synotec.source.R

/** The base of the settings screens; [variant] names the screen: 2 the settings, 3 the info screen. */
abstract class BaseSettingsFragment(variant: Int) :
    Fragment(if (variant == 3) R.layout.fragment_token_screen else R.layout.fragment_settings)
