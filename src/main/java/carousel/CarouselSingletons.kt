/*
 * Holds a carousel's fixed header as a composable lambda. `header` wraps the private `Header`
 * object, whose `invoke` draws a 16dp-wide spacer through `composeWith` with the composer and
 * change flags it receives. That gives the carousel a leading gap before its first row.
 */
package carousel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import content.composeWith

/** A carousel's fixed contents. */
object CarouselSingletons {
    /** The carousel's first item: the space before its rows. */
    val header: ComposableLambda = composableLambdaInstance(1421532947, false, Header)

    private object Header : (LazyItemScope, Composer, Int) -> Unit {
        override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
            Spacer(Modifier.width(16.dp))
        }
    }
}
