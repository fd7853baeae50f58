package registration

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * The form's settings from its item; [weekendCount] weekends can be registered for. The other texts and links are the
 * registration content's (`TalneTroCallback`); null ones show the app's own (`register_*` strings), no logo shows.
 */
data class FormFields(
    val subHeadline: String?,
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
    val weekendCount: Int,
    val title: String? = null,
    val termsText: String? = null,
    val termsUrl: String? = null,
    val informationText: String? = null,
    val faqText: String? = null,
    val faqUrl: String? = null,
    val ticketNumberEnabled: Boolean = false,
    val ticketNumberTitle: String? = null,
    val ticketNumberHint: String? = null,
    val logoUrl: String? = null,
    val companyUrl: String? = null,
)

/** The registration dialog's OK: closes the dialog, leaving [fragment]'s form as it is. */
class DialogOkListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The registration dialog's cancel button: cancels the dialog. */
class DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
