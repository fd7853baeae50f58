package adsconfig

import ads.AdsProvider
import trem.TremAttributes

/** The app-domain setting [attribute], or [default] when the content has none. */
fun AdsProvider.getTremValue(attribute: TremAttributes, default: String?): String? = normalize(attribute.name) ?: default
