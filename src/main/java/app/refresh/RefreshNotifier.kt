package app.refresh

/** Another name for the content refresh notice. */
typealias RefreshNotifier = refresh.RefreshNotifier
