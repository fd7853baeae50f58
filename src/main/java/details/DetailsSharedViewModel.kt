package details

/** The top bar's view model and an item's title in it, under the names the topic screen imports. */
typealias DetailsSharedViewModel = wristband.WristbandViewModel
typealias SelectedItem = wristband.Callback2
