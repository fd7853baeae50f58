package app.widget.data

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager

/** The widgets placed on the home screen, per widget class (Glance's widget manager). */
class ScheduleRepository(context: Context) {
    private val manager = GlanceAppWidgetManager(context)

    suspend fun getScheduleItems(widget: Class<out GlanceAppWidget>): List<GlanceId> = manager.getGlanceIds(widget)
}
