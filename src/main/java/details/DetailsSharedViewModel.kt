package details

/** The top bar's view model and the item it takes its title from, under the names the topic screen imports. */
typealias DetailsSharedViewModel = wristband.WristbandViewModel
typealias SelectedItem = inbox.ItemToolbarTitle
