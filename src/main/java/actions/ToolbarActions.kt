package actions

/** The top bar's view model and its content, under the names the congratulation screen imports. */
typealias TitleActionsViewModel = wristband.WristbandViewModel
typealias ToolbarItem = wristband.Callback2
