package pulse

/** The congratulation's view model, under the name the congratulation screen imports. */
typealias PulseCongratsViewModel = app.pulse.AdsViewModel
