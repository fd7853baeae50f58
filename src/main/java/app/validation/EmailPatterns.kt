package app.validation

import android.util.Patterns
import java.util.regex.Pattern

object EmailPatterns {
    /** Android's email address pattern. */
    val EMAIL_ADDRESS: Pattern = Patterns.EMAIL_ADDRESS
}
