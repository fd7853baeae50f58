package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the menu screens, shown in the layout [layoutId]. */
abstract class BaseMenuFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
