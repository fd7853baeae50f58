package app.pulse

/** The registration form's view model, under the name its submit (ActionClickListener kind 2) imports. */
typealias TalneTroViewModel = registration.RegistrationViewModel

/** What the registration reads of its item: how many weekends it names events for. */
data class RegistrationCheck(val weekendCount: Int)

/**
 * The registration form's checks: the [errors] of the last check (the form's click clears and fills them), and the
 * email domains a registrant may use (upper case; the form's check passes no email while none is set).
 */
class RegistrationValidator(val allowedEmailDomains: Set<String> = emptySet()) {
    val errors = mutableListOf<RegistrationSt>()
}
