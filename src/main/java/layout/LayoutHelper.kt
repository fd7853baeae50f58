package layout

import javax.inject.Inject

/** A layout helper the line-up screen is handed (nothing calls on it). */
class LayoutHelper @Inject constructor()
