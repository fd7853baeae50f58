package app.download

import android.graphics.Bitmap
import app.coroutines.DispatcherProvider
import com.synotec.source.databinding.BottomSheetScheduleDownloadBinding
import kotlinx.coroutines.CoroutineScope

/** What shows the schedule image in the download sheet. */
interface ScheduleDownloadOwner {
    val dispatchers: DispatcherProvider

    fun applyBitmap(bitmap: Bitmap, binding: BottomSheetScheduleDownloadBinding, scope: CoroutineScope)
}
