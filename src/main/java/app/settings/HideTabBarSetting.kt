package app.settings

import preferences.StringPreference

/** App-domain setting "hideTabBar": "true" hides the bottom tab bar. */
object HideTabBarSetting : StringPreference("hideTabBar", null)
