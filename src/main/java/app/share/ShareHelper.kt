package app.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter
import app.repository.ScheduleRepository
import app.settings.ClampUtils
import app.settings.HideScheduleShareIconSetting
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.share.exception.ImageGeneratingException
import events.EventListItem
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.AegColorRole
import theme.AegColorPalette

/** The timetable's share button: whether it shows, and the schedule it shares as an image. */
class ShareHelper @Inject constructor(
    private val settings: KeywordNormalizer,
    private val scheduleRepository: ScheduleRepository,
    private val formatter: EventDateTimeFormatter,
    private val palette: AegColorPalette,
) {

    /** The share button shows with the search header, unless the app setting HideScheduleShareIcon (default "true") hides it. */
    fun setup(item: Item, button: View, headerVisible: Boolean) {
        val hidden = ClampUtils.getSettingValue(settings, HideScheduleShareIconSetting.KEY, HideScheduleShareIconSetting.KEY.default)
        button.visibility = if (headerVisible && !hidden.equals("true", true)) View.VISIBLE else View.GONE
    }

    /** [setup] as the timetable's collector calls it. */
    fun configure(item: Item, button: View, headerVisible: Boolean) = setup(item, button, headerVisible)

    /**
     * Shares the schedule of festival event [eventId] on the day [eventGroup] (the weekend bar's last pick) as an image:
     * in [scope] the day is loaded from the content database, drawn (day, stages, times, acts) into a PNG in the app's
     * cache and offered to the share chooser; with nothing to draw a message says so.
     */
    fun shareSchedule(activity: Activity, eventId: Int, scope: CoroutineScope, eventGroup: EventListItem?) {
        scope.launch {
            try {
                val (title, file) = withContext(Dispatchers.IO) {
                    val event = scheduleRepository.itemQueries.getItemsPage(eventId)
                        ?: throw ImageGeneratingException("The schedule could not be found")
                    val days = scheduleRepository.loadWeekends(event, false).flatMap { it.eventGroups }
                        .filter { it.title == eventGroup?.title && it.eventItemList.isNotEmpty() }
                    event.title to writeImage(File(activity.cacheDir, "schedule/timetable.png"), draw(event.title, days))
                }
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(send, title))
            } catch (e: ImageGeneratingException) {
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** [title], then each of [days] with its stages, and under each stage its acts with their times. */
    private fun draw(title: String, days: List<EventListItem>): Bitmap {
        if (days.isEmpty()) throw ImageGeneratingException("The schedule has nothing to draw")
        val lines = mutableListOf(title to 56f)
        days.forEach { day ->
            lines += day.displayTitle() to 44f
            day.eventItemList.groupBy { it.event.location?.title.orEmpty() }.forEach { (stage, events) ->
                lines += stage to 36f
                events.sortedBy { it.event.startAtMillis }.forEach {
                    lines += "${formatter.formatTime(it.event.startAtMillis)} - ${formatter.formatTime(it.event.endAtMillis)}  ${it.event.title}" to 32f
                }
            }
        }
        val bitmap = Bitmap.createBitmap(WIDTH, MARGIN * 2 + lines.sumOf { (it.second * 1.6f).toInt() }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(palette.getColor(AegColorRole.Background))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var y = MARGIN.toFloat()
        lines.forEach { (text, size) ->
            y += size * 1.6f
            paint.textSize = size
            // Titles in the accent colour, acts in the text colour.
            paint.color = palette.getColor(if (size > 32f) AegColorRole.ACCENT else AegColorRole.Font)
            canvas.drawText(text, MARGIN.toFloat(), y - size * 0.5f, paint)
        }
        return bitmap
    }

    private fun writeImage(file: File, bitmap: Bitmap): File {
        file.parentFile?.mkdirs()
        file.outputStream().use {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw ImageGeneratingException("The schedule image could not be written")
        }
        return file
    }

    private companion object {
        const val WIDTH = 1080
        const val MARGIN = 48
    }
}
