package images

/** The header's view model and its content, under the names the settings screen imports. */
typealias SettingsImageViewModel = wristband.WristbandViewModel
typealias ItemHolder = wristband.Callback2
