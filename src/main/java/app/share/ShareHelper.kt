package app.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.FileProvider
import app.data.KeywordNormalizer
import app.settings.ClampUtils
import app.settings.HideScheduleShareIconSetting
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.share.exception.ImageGeneratingException
import java.io.File
import javax.inject.Inject

/** Shares the timetable on show as an image: draws it into a PNG in the app's cache and offers it to a share intent. */
class ShareHelper @Inject constructor(private val settings: KeywordNormalizer) {

    /** The share button shows with the search header, unless the app setting HideScheduleShareIcon (default "true") hides it. */
    fun setup(item: Item, button: View, headerVisible: Boolean) {
        val hidden = ClampUtils.getSettingValue(settings, HideScheduleShareIconSetting.KEY, HideScheduleShareIconSetting.KEY.default)
        button.visibility = if (headerVisible && !hidden.equals("true", true)) View.VISIBLE else View.GONE
    }

    /** [setup] as the timetable's collector calls it. */
    fun configure(item: Item, button: View, headerVisible: Boolean) = setup(item, button, headerVisible)

    /** Writes [schedule] as an image and starts the share chooser with it; [ImageGeneratingException] when it can't be drawn. */
    fun shareSchedule(activity: Activity, schedule: View, title: String): File {
        if (schedule.width <= 0 || schedule.height <= 0) throw ImageGeneratingException("The timetable has no size to draw")
        val bitmap = Bitmap.createBitmap(schedule.width, schedule.height, Bitmap.Config.ARGB_8888)
        schedule.draw(Canvas(bitmap))
        val file = File(activity.cacheDir, "schedule/timetable.png").apply { parentFile?.mkdirs() }
        file.outputStream().use {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw ImageGeneratingException("The timetable image could not be written")
        }
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, title))
        return file
    }
}
