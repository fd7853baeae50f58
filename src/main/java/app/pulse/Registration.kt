package app.pulse

/**
 * The registration form in its other shape (ActionClickListener kind 2): the wristband's registration code, the
 * registrant's birth year and loyalty ID, the policy and marketing consents. [weekendNumber] is -1 while none is chosen.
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

/** A field of [RegistrationForm] that failed its check. */
enum class RegistrationSt {
    WeekendNumber, RegistrationCode, FirstName, LastName, Email, EmailNotValid, PhoneNumber,
    BirthYearIncorrectYear, BirthYearIncorrectAge, LoyaltyId, Policy,
}

/** A form's check: passed, or failed with its [errors]. */
sealed interface Validation

object ValidationPassed : Validation

class ValidationFailed(val errors: List<RegistrationSt>) : Validation

/** Where a registration stands: wrong fields, under way, done, or refused with the service's [message]. */
sealed interface RegistrationState {
    class Errors(val errors: List<RegistrationSt>) : RegistrationState
    object Submitting : RegistrationState
    object Registered : RegistrationState
    class Failed(val message: String) : RegistrationState
}
