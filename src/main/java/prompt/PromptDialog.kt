package prompt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import viewmodel.PromptViewModel

/** The prompt's start: asks the view model to show its dialog. */
fun PromptStartEffect(viewModel: PromptViewModel, @Suppress("UNUSED_PARAMETER") key: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.start() }

/** The prompt dialog's body: a confirm and a dismiss button ([secondaryMode] after a refusal). */
fun PromptDialogContent(
    modifier: Modifier,
    secondaryMode: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
): @Composable () -> Unit = {
    Surface(modifier) {
        Column(Modifier.padding(16.dp)) {
            TextButton(onConfirm) { Text(stringResource(if (secondaryMode) android.R.string.yes else android.R.string.ok)) }
            TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}
