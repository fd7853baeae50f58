package base

import androidx.fragment.app.Fragment
import com.synotec.source.R

/**
 * Several screens' plain base: the screens are `@AndroidEntryPoint`.
 * [index] picks the screen's layout (14: toggle menu, 6: topic choice, 4: inbox).
 */
abstract class BaseFragment(index: Int) : Fragment(
    when (index) {
        14 -> R.layout.fragment_toggle_menu
        6 -> R.layout.fragment_topic_subscription
        4 -> R.layout.fragment_inbox
        else -> 0
    }
)
