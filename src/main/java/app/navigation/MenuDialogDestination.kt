package app.navigation

import app.navigation.request.DialogAction

/** The mixed menu's dialog (ClickDispatcher kind 14): a dialog request, resolved to the app's no-internet dialog. */
class MenuDialogDestination : DialogAction
