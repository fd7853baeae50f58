/*
 * Names the interactive map item's setting keys as StringKey objects, each keyed by the property
 * name; PinNameChecker.of reads one through Item.settingValue.
 */
package app.mapsettings

import app.settings.StringKey

/** The interactive map item's settings (extra properties). */
object DefaultCategoriesSetting : StringKey("DefaultCategories")
object MapCenterSetting : StringKey("MapCenter")
object MaxZoomSetting : StringKey("MaxZoom")
object MinZoomSetting : StringKey("MinZoom")
object OfflineMapSetting : StringKey("OfflineMap")
object StartMinimizedSetting : StringKey("StartMinimized")
object ZoomSetting : StringKey("Zoom")
object NearMeRadiusSetting : StringKey("NearMeRadius")
/**
 * Its value is split on commas, trimmed and lower-cased into the pin-name word set.
 */
object PinNameDictionarySetting : StringKey("PinNameDictionarySetting")
