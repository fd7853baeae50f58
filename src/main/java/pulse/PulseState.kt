package pulse

/** The registration form's state: its field errors, the request under way ([Idle]), or success. */
sealed interface PulseState {
    data class Errors(val errors: List<FieldError>) : PulseState
    data object Idle : PulseState
    data object Done : PulseState
}

/** A form field that failed validation, with the message shown under it. */
enum class FieldError(val errorMessage: String) {
    FirstName("Please enter your first name"),
    LastName("Please enter your last name"),
    Email("Please enter your email address"),
    EmailNotValid("Please enter a valid email address"),
    DateOfBirth("Please enter your date of birth as DD/MM/YYYY"),
    DateOfBirthIncorrectAge("You must be at least 13 years old to register"),
    PhoneNumber("Please enter a valid phone number"),
    WristbandNumber("Please enter the number on your wristband (letters and digits)"),
    PostalCode("Please enter your postcode"),
    WeekendNumber("Please choose your weekend"),
}
