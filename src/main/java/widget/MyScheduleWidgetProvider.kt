package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.widget3.MyScheduleWidgetReceiver

/**
 * The my-schedule widget's provider (in the manifest with `xml/my_schedule_widget_info`): Glance draws
 * [MyScheduleWidget] from its stored state, and each update the system sends goes on to
 * [MyScheduleWidgetReceiver], which (re)starts the worker that writes that state.
 */
class MyScheduleWidgetProvider : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = MyScheduleWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        MyScheduleWidgetReceiver().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
    }
}
