package app.ui.handlers2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import app.dropdown.DropdownConfig
import app.player.VideoPlayerView
import app.share.ShareFiles
import app.youtube.VideoOpener
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Target, extra and payload must hold the types each branch casts them to, otherwise the click
 * throws ClassCastException. Kinds that are not listed are treated as the video branch.
 */
class ActionClickListener(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val payloadValue = this.payload
        val extraValue = this.extra

        when (kind) {
            0 -> {
                val state = this.target as NavState
                // The share is marked active before saving, so a later close is tracked as closing
                // an active share.
                state.shareActive = true
                val imageSaver = state.saver
                val image = extraValue as Bitmap
                val scope = payloadValue as CoroutineScope
                val dateFormat = SimpleDateFormat("yyyy MM dd_HH mm ss").format(Calendar.getInstance().time)
                // Spaces are stripped after formatting, so the name is the prefix followed by
                // yyyyMMdd_HHmmss, which is 15 characters after the prefix.
                val fileName = (ShareFiles.NAME_PREFIX + dateFormat).replace(" ", "", false)
                val context = imageSaver.context
                // The storage permission is checked only below API 29; from API 29 on, the image
                // is saved without asking. 0 is PERMISSION_GRANTED.
                val needPermission = Build.VERSION.SDK_INT < 29 &&
                    (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
                if (needPermission) {
                    // Saves the image once the storage permission has been answered
                    var permissionJob: Job? = null
                    // This coroutine is started before the permission request is launched.
                    permissionJob = scope.launch {
                        imageSaver.saveAfterPermission(context, fileName, image, scope, permissionJob)
                    }
                    val launcher = imageSaver.permissions
                    val permissionObserver = imageSaver.permissionObserver
                    permissionObserver.launcher?.launch(launcher)
                } else {
                    imageSaver.saveBitmapToGallery(context, fileName, image, scope)
                }
                // The event is posted on every click, without waiting for the permission answer.
                val event = NavEvent.ScheduleShareTracked("ScheduleShareSaved", state.payload, state.extra)
                state.events.postValue(event)
            }

            4 -> {
                val dropdown = this.target as WeekendBarDropdown
                // The open listener is notified before the popup is shown.
                dropdown.openListener?.onDropdownOpened(dropdown)
                dropdown.popupWindow?.dismiss()
                if (dropdown.popupWindow == null) {
                    val config = extraValue as DropdownConfig
                    // extra is read only here, when the popup is first built. Later opens reuse
                    // this popup and its colors.
                    PopupWindow(dropdown.width, -2).also { popup ->
                        popup.isOutsideTouchable = true
                        popup.animationStyle = 0
                        (dropdown.smallCornerBackground.apply {
                            setColor(config.backgroundColor)
                            setStroke(
                                dropdown.resources.getDimensionPixelSize(2131166138),
                                config.strokeColor,
                            )
                        }).also(popup::setBackgroundDrawable)
                        popup.contentView = dropdown.binding.root
                    }.also { dropdown.popupWindow = it }
                }
                // The header matches the anchor height, because the popup is shown over the anchor
                // with a y offset of -height.
                dropdown.binding.headerView.layoutParams.height = dropdown.height
                dropdown.popupWindow?.apply {
                    val minWidth = payloadValue as Int?
                    width = if (minWidth != null) {
                        if (minWidth > dropdown.width) minWidth else dropdown.width
                    } else {
                        dropdown.width
                    }
                }
                dropdown.popupWindow?.showAsDropDown(dropdown, 0, -dropdown.height)
            }

            else -> {
                val videoId = this.target as String
                val player = extraValue as VideoPlayerView
                val i = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://www.youtube.com/watch?v=$videoId#t=${player.controls.seekBar.progress}"),
                )
                // Any failure, such as no app handling the intent, is logged, and the click does
                // nothing else.
                try {
                    player.container.context.startActivity(i)
                } catch (error: Exception) {
                    Log.e(VideoOpener::class.java.simpleName, error.message ?: "Can't open url to YouTube")
                }
            }
        }
    }
}
