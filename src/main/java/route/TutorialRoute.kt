package route

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.map.ui.TutorialNavigator
import content.composeWith

/** A tutorial shown as a route: its [text] and a button that leaves it through [navigator]. */
@Composable
private fun TutorialRouteContent(text: String, navigator: TutorialNavigator, modifier: Modifier) {
    Column(modifier) {
        Text(text)
        TextButton(navigator::close) { Text(stringResource(android.R.string.ok)) }
    }
}

/** [TutorialRoute] in the compiled form its callers use. */
fun TutorialRoute(text: String, navigator: TutorialNavigator, modifier: Modifier, composer: Composer, changed: Int) =
    composeWith(composer, changed) { TutorialRouteContent(text, navigator, modifier) }
