package inbox

/** The top bar's view model (title, actions, inbox badge), under the names the menu screens import. */
typealias InboxViewModel = wristband.WristbandViewModel
typealias ItemToolbarTitle = wristband.Callback2
