package widget

import app.widget2.WidgetConfiguration

/** Where the my-schedule widget reads its content (`K0.f0_2` implements it over the content database). */
interface WidgetDataSource {
    /** The widget configuration in [text], with the configured variant; null when it can't be read. */
    fun i(text: String): WidgetConfiguration?

    /** Today's first favourite events not over yet, as the widget lists them. */
    suspend fun k(): List<*>

    /** The configuration text of the widget's item; null (reported) when there is none. */
    suspend fun l(): String?
}
