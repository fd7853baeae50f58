package viewmodel

/** The top bar's view model and its content, under the names the Amex screen imports. */
typealias AmexViewModel = wristband.WristbandViewModel
typealias BackClickHandler = wristband.Callback2
