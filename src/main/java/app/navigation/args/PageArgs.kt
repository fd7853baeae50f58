package app.navigation.args

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.page.PageFragmentArgs

/** The page screen's arguments, read from the view model's saved state. */
fun SavedStateHandle.toPageFragmentArgs(): PageFragmentArgs =
    PageFragmentArgs.fromBundle(bundleOf(*keys().map { it to get<Any?>(it) }.toTypedArray()))

/** The event screen's arguments, read from the view model's saved state. */
fun SavedStateHandle.toEventFragmentArgs(): app.presents.home.EventFragmentArgs =
    app.presents.home.EventFragmentArgs.fromBundle(bundleOf(*keys().map { it to get<Any?>(it) }.toTypedArray()))
