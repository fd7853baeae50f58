package extensions

import androidx.fragment.app.Fragment
import app.fragments.FragmentUtils

/** The child screen on show (the top of the child fragment manager), if any. */
fun Fragment.topChildFragment(): Fragment? = FragmentUtils.currentChildFragment(this)
