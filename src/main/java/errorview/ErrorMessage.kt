package errorview

/** An error to show: its title over [color], and its [message] shown only with [showMessage]. */
data class ErrorMessage(val title: String, val color: Int, val message: String, val showMessage: Boolean)
