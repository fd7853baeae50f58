package registration

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** What the registration form holds when Register is tapped; [weekendNumber] is -1 while none is chosen. */
data class RegistrationForm(
    val firstName: String,
    val lastName: String,
    val email: String,
    val dateOfBirth: String,
    val phoneNumber: String,
    val phoneValid: Boolean,
    val wristbandNumber: String,
    val postalCode: String,
    val weekendNumber: Int,
)

/** The form's settings from its item; [weekendCount] weekends can be registered for. */
data class FormFields(
    val subHeadline: String?,
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
    val weekendCount: Int,
)

/** The registration dialog's OK: closes the dialog, leaving [fragment]'s form as it is. */
class DialogOkListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The registration dialog's cancel button: cancels the dialog. */
class DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
