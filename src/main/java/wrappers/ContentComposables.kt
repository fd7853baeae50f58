package wrappers

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import content.composeWith

/** Composable content wrapped in a box, in the compiled form its callers use. */
object ContentComposables {
    @Suppress("UNCHECKED_CAST")
    fun Wrapped(content: ComposableLambda, composer: Composer, changed: Int) =
        composeWith(composer, changed) { Box { (content as @Composable () -> Unit)() } }
}
