package inbox

/** The top bar's view model (title, actions, inbox badge), under the name the menu screens import. */
typealias InboxViewModel = wristband.WristbandViewModel
