package widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.di.IntentHandler
import com.synotec.source.MainActivity
import com.synotec.source.R
import model.Resource

/**
 * The my-schedule home-screen widget: the days to each coming weekend, the favourites still on today during
 * them, or that the festival is over, as [com.synotec.source.widget.system.worker.MyScheduleWidgetWorker]
 * last wrote it. A tap opens the configured item (the schedule) in the app.
 */
class MyScheduleWidget : GlanceAppWidget() {
    override val stateDefinition = MyScheduleStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent {
        Content(context, currentState<Resource>())
    }

    @Composable
    private fun Content(context: Context, state: Resource) {
        val (schedule, lines) = lines(context, state)
        val open = Intent(context, MainActivity::class.java)
        schedule.linkItemId?.let { open.putExtra(IntentHandler.INTERNAL_ITEM_URL_KEY, "internal://$it") }
        Column(GlanceModifier.fillMaxSize().background(R.color.widget_background).padding(12.dp)
            .clickable(actionStartActivity(open))) {
            lines.forEachIndexed { index, line ->
                Text(line, style = TextStyle(fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal))
            }
        }
    }

    /** The schedule [state] is about, and the widget's lines: a headline, then one per weekend or event. */
    private fun lines(context: Context, state: Resource): Pair<model.Schedule, List<String>> = when (state) {
        Resource.Loading -> model.Schedule() to listOf(context.getString(R.string.widget_loading))
        is Resource.Error -> model.Schedule() to listOf(state.message)
        is Resource.Countdown -> state.schedule to listOfNotNull(state.schedule.festival?.title) +
            state.countdowns.map { context.resources.getQuantityString(R.plurals.widget_days_to, it.days.toInt(), it.label, it.days) }
        is Resource.Live -> state.schedule to listOf(context.getString(R.string.widget_live)) +
            state.items.map { "${it.startTime} ${it.title}" }.ifEmpty { listOf(context.getString(R.string.widget_no_events)) }
        is Resource.Finished -> state.schedule to listOf(context.getString(R.string.widget_finished))
    }
}
