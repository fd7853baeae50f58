package app.ui.handlers2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.coroutines.DispatcherProvider
import app.download.ScheduleDownloadOwner
import app.topic.ImageSaver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synotec.source.databinding.BottomSheetScheduleDownloadBinding
import kotlinx.coroutines.CoroutineScope

/**
 * The schedule download sheet: the image on show ([extra]) of the schedule item ([payload]), whether a save is under
 * way, the step on show ([screen]) and the analytics events it reports ([events]).
 */
class NavState(val saver: ImageSaver, override val dispatchers: DispatcherProvider) : ScheduleDownloadOwner {
    var shareActive = false
    var payload: Any? = null
    var extra: Any? = null
    var screen = "ScheduleShareSelection"
    val events = MutableLiveData<NavEvent>()
    private var sheet: BottomSheetDialog? = null

    /** Closes the sheet. */
    fun reset() {
        sheet?.dismiss()
        sheet = null
    }

    /** Shows the sheet ([binding]) with [text]; [callback] hears when it closes. */
    fun showSheet(binding: BottomSheetScheduleDownloadBinding, cancelable: Boolean, callback: ScheduleCallback, text: String) {
        screen = "ScheduleSharePreview"
        binding.title.text = text
        binding.closeButton.setOnClickListener(ClickDispatcher(0, this))
        sheet = BottomSheetDialog(binding.root.context).apply {
            setContentView(binding.root)
            setCancelable(cancelable)
            setOnDismissListener { callback.onClosed() }
            show()
        }
    }

    /** The image to save: shown in the sheet, its save button saves it to the gallery. */
    override fun applyBitmap(bitmap: Bitmap, binding: BottomSheetScheduleDownloadBinding, scope: CoroutineScope) {
        extra = bitmap
        binding.preview.setImageBitmap(bitmap)
        binding.saveButton.setOnClickListener(ActionClickListener(this, bitmap, scope, 0))
    }
}

/** The download sheet's analytics events. */
sealed class NavEvent {
    data class ScheduleShareTracked(val name: String, val payload: Any?, val extra: Any?) : NavEvent()
    data class ScheduleShareOpen(val payload: Any?, val extra: Any?, val screen: String) : NavEvent()
}

/** Hears that the download sheet closed. */
fun interface ScheduleCallback {
    fun onClosed()
}
