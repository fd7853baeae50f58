package app.schedule.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The plain base of a screen shown from its layout [contentLayoutId] (its Hilt part is generated for the `@AndroidEntryPoint` subclass). */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
