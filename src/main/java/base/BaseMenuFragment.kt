package base

import androidx.fragment.app.Fragment
import com.synotec.source.R

/**
 * The menu screens' plain base: the screens are `@AndroidEntryPoint`.
 * [index] picks the screen's layout (12: mixed menu, 13: tile menu).
 */
abstract class BaseMenuFragment(index: Int) : Fragment(
    when (index) {
        12 -> R.layout.fragment_mixed_menu
        13 -> R.layout.fragment_ralvo_lio
        else -> 0
    }
)
