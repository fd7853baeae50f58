/*
 * A MapAction carrying one Poi; equality and copy come from the data class.
 */
package app.map

import app.poi.Poi

data class OnShareClick(val poi: Poi) : MapAction()
