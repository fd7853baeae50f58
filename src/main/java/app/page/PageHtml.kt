package app.page

import android.text.TextUtils
import app.buttons.favoriteButtonMarkup
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter
import events.EventItem
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

private const val PLACEHOLDER = "buttons-placeholder"

/** The page as it is shown without buttons: the empty buttons placeholder is dropped. */
fun preparePageHtml(html: String): String =
    Jsoup.parse(html).apply { getElementById(PLACEHOLDER)?.remove() }.outerHtml()

/**
 * The page with its events listed in the buttons placeholder (or at the end of the body), each with
 * the parts the settings show and a favourite button labelled [selectedText] / [selectText].
 */
fun buildEventsHtml(
    settings: KeywordNormalizer,
    formatter: EventDateTimeFormatter,
    html: String,
    events: List<EventItem>,
    favoriteIds: List<Int>,
    selectedText: String,
    selectText: String,
): String {
    val doc = Jsoup.parse(html)
    val target = doc.getElementById(PLACEHOLDER) ?: doc.body()
    events.forEach { eventItem ->
        val event = eventItem.event
        // resolveAdState's date/time/location/title flags hold the Hide* settings (unset: false, shown).
        val state = eventItem.resolveAdState(settings)
        val row = target.appendElement("div").addClass("event")
        if (!state.shouldShowTitle) row.appendElement("span").addClass("title").text(event.title)
        if (!state.shouldShowDate) row.appendElement("span").addClass("date").text(formatter.formatDate(event.startAtMillis))
        if (!state.shouldShowTime) {
            val end = if (state.shouldShowEndTimes) " - " + formatter.formatTime(event.endAtMillis) else ""
            row.appendElement("span").addClass("time").text(formatter.formatTime(event.startAtMillis) + end)
        }
        if (!state.shouldShowLocation) event.location?.let { row.appendElement("span").addClass("location").text(it.title) }
        row.append(favoriteButtonMarkup(event.itemId))
        row.getElementById(event.itemId.toString())?.apply {
            attr("data-selected", selectedText).attr("data-select", selectText)
            setFavorite(event.itemId in favoriteIds)
        }
    }
    return doc.outerHtml()
}

/** The buttons of a page: what the placeholder held, the two links given (when set) and the favourite button. */
fun buttonsHtml(
    existingHtml: String,
    title: String,
    firstUrl: String,
    firstLabel: String,
    showSecond: Boolean,
    secondUrl: String,
    secondLabel: String,
    favoriteMarkup: String,
): String {
    val links = listOfNotNull(
        (firstUrl to firstLabel).takeIf { firstUrl.isNotEmpty() },
        (secondUrl to secondLabel).takeIf { showSecond && secondUrl.isNotEmpty() },
    ).joinToString("") { (url, label) -> "<a class=\"button\" href=\"${TextUtils.htmlEncode(url)}\">${TextUtils.htmlEncode(label)}</a>" }
    return "$existingHtml<div class=\"buttons\" title=\"${TextUtils.htmlEncode(title)}\">$links$favoriteMarkup</div>"
}

/** Shows the favourite button as (un)selected, with its label for that state when it has one. */
fun Element.setFavorite(favorite: Boolean) {
    if (favorite) addClass("selected") else removeClass("selected")
    attr(if (favorite) "data-selected" else "data-select").takeIf { it.isNotEmpty() }?.let { text(it) }
}
