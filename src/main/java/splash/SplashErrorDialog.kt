/*
 * Shows the splash's load error in an alert that cannot be cancelled: the retry argument picks the
 * offline message with a retry button, otherwise the general message; close finishes the activity.
 */
package splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.synotec.source.R

/** The splash's load error: offline with a retry (restarts the app's screen), or a general error that closes the app. */
class SplashErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val retry = requireArguments().getBoolean(ARG_RETRY)
        // Back presses and outside taps cannot dismiss it, so a button must be chosen.
        isCancelable = false
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(if (retry) R.string.splash_error_offline else R.string.splash_error_general)
            .setNegativeButton(R.string.splash_error_close) { _, _ -> requireActivity().finish() }
        if (retry) {
            builder.setPositiveButton(R.string.splash_error_retry) { _, _ ->
                val activity = requireActivity()
                // Restarts the activity with its own intent, then closes this instance.
                activity.startActivity(activity.intent)
                activity.finish()
            }
        }
        return builder.create()
    }

    companion object {
        const val ARG_RETRY = "retry"
    }
}
