package app.navigation.args

import androidx.lifecycle.SavedStateHandle
import app.page.PageFragmentArgs
import app.presents.home.NavArgsFactory

/** The page screen's arguments, read from the view model's saved state. */
fun SavedStateHandle.toPageFragmentArgs(): PageFragmentArgs =
    NavArgsFactory(this, 3)() as PageFragmentArgs
