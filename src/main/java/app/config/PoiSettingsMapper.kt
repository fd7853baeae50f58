package app.config

import javax.inject.Inject

/** Reads the map item's POI settings (the map's view model takes it; the settings it reads are the item's own). */
class PoiSettingsMapper @Inject constructor()
