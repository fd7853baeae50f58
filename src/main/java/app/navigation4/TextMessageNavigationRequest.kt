/*
 * Navigation action carrying a text message and the title for its share chooser.
 */
package app.navigation4

import action.NavAction

data class TextMessageNavigationRequest(
    val message: String,
    val chooserDialogTitle: String
) : NavAction
