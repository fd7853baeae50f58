package com.synotec.core.features.navigation.types

import java.util.Locale

/**
 * Where a url item opens: the device browser, a Chrome custom tab, or the app's own web view.
 */
enum class ExternalUrlOpenType {
    BROWSER,
    CHROME_TAB,
    WEB_VIEW;

    companion object {
        /**
         * The type named by an item setting, matched without regard to case, underscores or
         * dashes ("chromeTab", "CHROME_TAB" and "chrome-tab" all give [CHROME_TAB]). Null or an
         * unknown name gives null.
         */
        fun from(value: String?): ExternalUrlOpenType? {
            val wanted = value?.let { normalize(it) } ?: return null
            return ExternalUrlOpenType.entries.firstOrNull { normalize(it.name) == wanted }
        }

        private fun normalize(name: String): String =
            name.trim().replace("_", "").replace("-", "").lowercase(Locale.ROOT)
    }
}
