package app.webview

import app.theme.AegColorRole
import javax.inject.Inject
import org.jsoup.Jsoup
import theme.AegColorPalette

/** Wraps an item's HTML content in a full document: mobile viewport, the theme's colours as CSS variables, no body margin. */
class HtmlDocumentBuilder @Inject constructor(private val palette: AegColorPalette) {

    suspend fun buildHtmlDocument(content: String): String {
        val document = Jsoup.parseBodyFragment(content)
        document.head().append(
            "<meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">" +
                "<style>:root{--primary-color:${css(AegColorRole.ACCENT)};--background-color:${css(AegColorRole.Background)};" +
                "--on-background-color:${css(AegColorRole.Font)};}</style>"
        )
        document.body().attr("style", "margin-top:0px;margin-left:0px;margin-bottom:0px;margin-right:0px;")
        return document.outerHtml()
    }

    private fun css(role: AegColorRole) = String.format("#%06X", palette.getColor(role) and 0xFFFFFF)
}
