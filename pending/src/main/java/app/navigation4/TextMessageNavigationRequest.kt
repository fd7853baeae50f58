package app.navigation4

import app.navigation.NavAction

/**
 * Navigation action carrying the text to send and a chooser title.
 */
data class TextMessageNavigationRequest(
    val message: String,
    val chooserDialogTitle: String
) : NavAction
