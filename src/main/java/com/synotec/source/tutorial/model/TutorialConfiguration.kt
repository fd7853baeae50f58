package com.synotec.source.tutorial.model

import android.graphics.Color
import java.io.Serializable
import org.json.JSONObject

/** How a tutorial is shown: full-screen pages, one page as a banner, or the pages in a popup. */
enum class TutorialMode { Paging, Banner, Popup }

/** One tutorial page: texts, optional image, video and action button, and the CTA that goes on. */
data class TutorialItem(
    val header: String,
    val description: String,
    val ctaButton: String,
    val imageUrl: String?,
    val videoId: String?,
    val actionButtonText: String?,
    val actionButtonUrl: String?,
) : Serializable

/** A tutorial's pages and look, as the CMS gives them (the item setting `TutorialConfiguration`, JSON). */
data class TutorialConfiguration(
    val mode: TutorialMode,
    val contentList: List<TutorialItem>,
    val hideCloseButton: Boolean,
    val backgroundColor: Int,
    val backgroundRadius: Int,
    val headerColor: Int,
    val descriptionColor: Int,
    val buttonBackgroundColor: Int,
    val buttonTextColor: Int,
    val buttonRadius: Int,
    val dotsActiveColor: Int,
    val dotsNotActiveColor: Int,
    val topButtonsColor: Int,
) : Serializable {
    companion object {
        /** Reads [json]; absent colours take the app's palette (colors.xml), absent pages give an empty tutorial. */
        fun fromJson(json: String): TutorialConfiguration {
            val o = JSONObject(json)
            fun color(name: String, default: String) = Color.parseColor(o.optString(name, default))
            fun text(p: JSONObject, name: String) = p.optString(name).takeIf { it.isNotEmpty() }
            val pages = o.optJSONArray("contentList")
            return TutorialConfiguration(
                mode = TutorialMode.entries.firstOrNull { it.name.equals(o.optString("mode"), true) } ?: TutorialMode.Paging,
                contentList = (0 until (pages?.length() ?: 0)).map { i ->
                    val p = pages!!.getJSONObject(i)
                    TutorialItem(p.optString("header"), p.optString("description"), p.optString("ctaButton"),
                        text(p, "imageUrl"), text(p, "videoId"), text(p, "actionButtonText"), text(p, "actionButtonUrl"))
                },
                hideCloseButton = o.optBoolean("hideCloseButton"),
                backgroundColor = color("backgroundColor", "#FF1C2630"),
                backgroundRadius = o.optInt("backgroundRadius", 16),
                headerColor = color("headerColor", "#FFFFFFFF"),
                descriptionColor = color("descriptionColor", "#FFFFFFFF"),
                buttonBackgroundColor = color("buttonBackgroundColor", "#FFFFC72C"),
                buttonTextColor = color("buttonTextColor", "#FF101820"),
                buttonRadius = o.optInt("buttonRadius", 8),
                dotsActiveColor = color("dotsActiveColor", "#FFFFC72C"),
                dotsNotActiveColor = color("dotsNotActiveColor", "#FF8A8F94"),
                topButtonsColor = color("topButtonsColor", "#FFFFFFFF"),
            )
        }
    }
}
