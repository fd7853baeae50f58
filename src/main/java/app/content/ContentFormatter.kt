package app.content

import app.page.preparePageHtml
import javax.inject.Inject

/** Makes a rich-content page's HTML ready to show: the page without buttons ([preparePageHtml]). */
class ContentFormatter @Inject constructor() {
    fun format(content: String): String = preparePageHtml(content)
}
