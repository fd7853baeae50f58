/*
 * Refreshes every placed instance of a Glance schedule widget in the background. doWork finds the
 * widget ids, pushes a loading state to them, then reads the schedule JSON text from the
 * repository. renderWidgetText decodes that text and swaps the festival entry's image URLs for
 * local ones. getWidgetState then picks a countdown, live, finished or error state from the
 * weekends and the current time in the festival's zone. updateWidgets writes the chosen state into
 * each widget's stored state and then asks the widget to redraw, and every outcome reaches the
 * widgets through that one method.
 */
package com.synotec.source.widget.system.worker

import android.content.Context
import androidx.glance.GlanceId
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.synotec.source.R
import data.DataRepository
import app.coroutines.DispatcherProvider as DefaultDispatchersProvider
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import model.Resource
import model.Schedule
import model.ScheduleEntry
import model.Weekend
import app.widget2.WeekendCountDown as WeekendCountdown
import time.TimeProvider
import time.WeekendTimeUtils
import timber.log.Timber
import util.FileUtil
import widget.MyScheduleStateDefinition
import widget.MyScheduleWidget

@HiltWorker
class MyScheduleWidgetWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    val imageUtil: FileUtil,
    val dataRepository: DataRepository,
    val dispatchersProvider: DefaultDispatchersProvider,
) : CoroutineWorker(context, workerParameters) {

    /**
     * One widget instance is reused to trigger the redraw of every id in updateWidgets.
     */
    val widgetUpdater: MyScheduleWidget = MyScheduleWidget()

    /**
     * Built once per worker and shared by the missing-text and bad-JSON paths.
     */
    val errorState: Resource.Error =
        Resource.Error(applicationContext.getString(R.string.timetable_error))

    override suspend fun doWork(): Result {
        val context: Context = applicationContext
        val widgetManager = GlanceAppWidgetManager(context)
        val glanceIds = widgetManager.getGlanceIds(MyScheduleWidget::class.java)
        // With no widgets placed there is nothing to refresh, so the work ends successfully before
        // any repository call.
        if (glanceIds.isEmpty()) {
            return Result.success()
        }

        // Loading is pushed before the repository read, so widgets show progress while the text is
        // fetched.
        updateWidgets(glanceIds, Resource.Loading)
        val textForWidget = dataRepository.getTextForWidget()
        // Null, empty and whitespace-only text all lead to the error state, and the work still
        // reports success.
        if (textForWidget.isNullOrBlank()) {
            updateWidgets(glanceIds, errorState)
            return Result.success()
        }

        return renderWidgetText(textForWidget, glanceIds)
    }

    // Replaces the entry's image URLs with the URIs of the locally stored images.
    private suspend fun loadImages(context: Context, entry: ScheduleEntry?): ScheduleEntry? {
        if (entry == null) {
            return null
        }
        // Each URL is downloaded only if present, and a null URL stays null in the rebuilt entry.
        val imageUri = entry.imageUrl?.let { imageUtil.downloadImage(context, it) }
        val thumbnailUri = entry.thumbnailUrl?.let { imageUtil.downloadImage(context, it) }
        val bannerUri = entry.bannerUrl?.let { imageUtil.downloadImage(context, it) }
        return ScheduleEntry(
            entry.id,
            entry.title,
            entry.subtitle,
            entry.startTime,
            entry.endTime,
            imageUri?.toString(),
            thumbnailUri?.toString(),
            bannerUri?.toString(),
        )
    }

    private suspend fun getWidgetState(schedule: Schedule): Resource {
        // No weekends, or a disabled countdown, yields a countdown state with no entries and skips
        // the time-zone lookup.
        if (schedule.weekends.isEmpty() || dataRepository.isCountdownDisabled()) {
            return Resource.Countdown(schedule, emptyList())
        }
        // Without a festival zone no date can be compared, so the error state is returned.
        val zoneId = dataRepository.getFestivalTimeZone()
            ?: return Resource.Error(applicationContext.getString(R.string.timetable_error))
        // The current instant comes from TimeProvider.clock and is viewed in the festival zone.
        // Weekend dates are parsed as local times in WeekendTimeUtils.SOURCE_ZONE and converted to
        // that same zone before comparing.
        val now = ZonedDateTime.now(TimeProvider.clock).withZoneSameInstant(zoneId)
        return try {
            // A weekend is kept while now is not after its end, so one ending exactly now still
            // counts as upcoming.
            val upcomingWeekends = schedule.weekends.filterTo(ArrayList()) { weekend ->
                !now.isAfter(
                    LocalDateTime.parse(weekend.endDate, WeekendTimeUtils.FORMATTER)
                        .atZone(WeekendTimeUtils.SOURCE_ZONE)
                        .withZoneSameInstant(zoneId)
                )
            }
            // Every weekend has ended, so the finished state replaces any countdown or live view.
            if (upcomingWeekends.isEmpty()) {
                return Resource.Finished(schedule)
            }
            // The countdown is shown while every remaining weekend starts more than two days after today.
            val allWeekendsAhead = upcomingWeekends.all { weekend ->
                now.with(LocalTime.MIN).isBefore(
                    LocalDateTime.parse(weekend.startDate, WeekendTimeUtils.FORMATTER)
                        .atZone(WeekendTimeUtils.SOURCE_ZONE)
                        .withZoneSameInstant(zoneId)
                        .minusDays(2L)
                )
            }
            if (allWeekendsAhead) {
                return getCountdownState(now, zoneId, schedule, upcomingWeekends)
            }
            if (upcomingWeekends.any { WeekendTimeUtils.isInProgress(now, it, zoneId) }) {
                loadLiveState(schedule)
            } else {
                loadLiveState(schedule)
            }
        } catch (e: DateTimeParseException) {
            Timber.e(e)
            Resource.Error(applicationContext.getString(R.string.timetable_error))
        }
    }

    suspend fun loadLiveState(schedule: Schedule): Resource {
        // Live state pairs the decoded schedule with the items the repository returns.
        val items = dataRepository.getScheduleItems()
        return Resource.Live(schedule, items)
    }

    fun getCountdownState(
        time: ZonedDateTime,
        zoneId: ZoneId,
        schedule: Schedule,
        weekends: ArrayList<Weekend>,
    ): Resource {
        // Days are counted from midnight today in the festival zone, so the result is whole days
        // rounded down. At 10:00 on day D, a start at 09:00 on D+5 spans 5 days 9 hours and gives
        // 5.
        val countdowns = weekends.map { weekend ->
            val daysLeft = try {
                val startOfToday = time.with(LocalTime.MIN)
                val weekendStart = LocalDateTime.parse(weekend.startDate, WeekendTimeUtils.FORMATTER)
                    .atZone(WeekendTimeUtils.SOURCE_ZONE)
                    .withZoneSameInstant(zoneId)
                ChronoUnit.DAYS.between(startOfToday, weekendStart)
            } catch (e: DateTimeParseException) {
                Timber.e(e)
                // This return leaves getCountdownState itself, not just the lambda, so one
                // unparsable start date discards all countdowns and yields the error state.
                return Resource.Error(applicationContext.getString(R.string.timetable_error))
            }
            WeekendCountdown(weekend.name, daysLeft)
        }
        return Resource.Countdown(schedule, countdowns)
    }

    suspend fun renderWidgetText(textForWidget: String, glanceIds: List<GlanceId>): Result =
        withContext(Dispatchers.IO) {
            // A malformed document throws here; it is caught and the error state is shown.
            val schedule = try {
                Json.decodeFromString<Schedule>(textForWidget)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                updateWidgets(glanceIds, errorState)
                return@withContext Result.success()
            }
            val festival = loadImages(applicationContext, schedule.festival)
            // The schedule is copied with the festival entry whose image fields hold the local
            // URIs, so the state passed on uses them.
            val state = getWidgetState(schedule.copy(festival = festival))
            updateWidgets(glanceIds, state)
            Result.success()
        }

    suspend fun updateWidgets(glanceIds: List<GlanceId>, state: Resource) {
        for (glanceId in glanceIds) {
            // The stored state is replaced outright, ignoring its previous value. It must be
            // written before update so that the redraw reads the new state.
            updateAppWidgetState(applicationContext, MyScheduleStateDefinition, glanceId) { state }
            widgetUpdater.update(applicationContext, glanceId)
        }
    }
}
