package launchcallbacks

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import viewmodel.PromptViewModel

/** The prompt dialog's confirm ([kind] 2): requests the notification permission. */
class LaunchCallback(val kind: Int, val viewModel: PromptViewModel, val launcher: ActivityResultLauncher<String>) : () -> Unit {
    override fun invoke() = launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
}
