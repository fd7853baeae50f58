package app.pulse

/**
 * What the registration form holds when Register is tapped (ActionClickListener kind 2): the wristband's registration
 * code, the registrant's names, email, phone, birth year and loyalty ID, the policy and marketing consents.
 * [weekendNumber] is -1 while none is chosen.
 */
data class RegistrationForm(
    val weekendNumber: Int,
    val registrationCode: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val birthYear: String,
    val loyaltyId: String,
    val policyAccepted: Boolean,
    val marketingAccepted: Boolean,
    val phoneValid: Boolean,
)

/** The chosen weekend's Pulse settings of the item (weekend 1 the base keys, weekend N its own). */
data class RegistrationIds(
    val sharedKey: String,
    val eventId: String,
    val clientId: String,
    val clientSecret: String,
    val apiUsername: String,
    val apiPassword: String,
)

/** A field of [RegistrationForm] that failed its check, under the name the form's submit gives it. */
typealias RegistrationSt = pulse.FieldError

/** A form's check: passed, or failed with its [errors]. */
sealed interface Validation

object ValidationPassed : Validation

class ValidationFailed(val errors: List<RegistrationSt>) : Validation
