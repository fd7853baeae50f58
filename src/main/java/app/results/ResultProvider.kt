package app.results

import javax.inject.Inject

/** Hands the map's results on to the screens that asked for them (the map's view model takes it). */
class ResultProvider @Inject constructor()
