package content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import com.synotec.source.appupdate.ui.AppUpdateScreen

/** The Compose content of a fragment's screen, as the fragment hands it to its view; [kind] 1 is the app update prompt. */
class ComposeContentLambda(private val fragment: Fragment, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { if (kind == 1) AppUpdateScreen(fragment) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

/**
 * Runs composable [content] with [composer] and the [changed] flags a compiled lambda hands on (its callees' plain
 * forms). Only the force bit carries over: the other bits tell of the callee's parameters, which [content] has none of
 * (passed on, they would let it skip a recomposition its captured values need).
 */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
