package pulse

/**
 * The registration form's state: its field errors, the request under way ([Idle]), refused ([Failure]: why, and the
 * service's [Failure.message]), or done.
 */
sealed interface PulseState {
    data class Errors(val errors: List<FieldError>) : PulseState
    data class Failure(val reason: PulseFailReason, val message: String) : PulseState
    data object Idle : PulseState
    data object Done : PulseState
}

/** A form field that failed its check, with the message shown under it (a [Policy] error shows in a dialog). */
enum class FieldError(val errorMessage: String) {
    WeekendNumber("Please choose your weekend"),
    RegistrationCode("Please enter the registration code on your wristband"),
    FirstName("Please enter your first name"),
    LastName("Please enter your last name"),
    Email("Please enter your email address"),
    EmailNotValid("Please enter a valid email address"),
    PhoneNumber("Please enter a valid phone number"),
    BirthYearIncorrectYear("Please enter your year of birth"),
    BirthYearIncorrectAge("You must be at least 13 years old to register"),
    LoyaltyId("A loyalty ID has only letters and digits"),
    Policy("Please accept the privacy policy to register"),
}
