package adapters

import javax.inject.Inject

/** The line-up's adapter provider the screen is handed (nothing calls on it: the screen builds its adapter). */
class LineupAdapterProvider @Inject constructor()
