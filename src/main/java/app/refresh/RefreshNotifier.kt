package app.refresh

/** The first commit's other name for the content refresh notice. */
typealias RefreshNotifier = refresh.RefreshNotifier
