package app.ui.handlers2

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import observer.PermissionObserver

/** Saves schedule images to the device's pictures (below API 29 after the storage permission). */
class ImageSaver(val context: Context, val permissionObserver: PermissionObserver) {
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Saves once the storage permission is granted; a denial saves nothing. */
    suspend fun saveAfterPermission(context: Context, fileName: String, image: Bitmap, scope: CoroutineScope, job: Job?) {
        if (permissionObserver.permissionResults.first()[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
            saveBitmapToGallery(context, fileName, image, scope)
        }
    }

    /** Writes [image] as a PNG named [fileName] into the device's pictures. */
    fun saveBitmapToGallery(context: Context, fileName: String, image: Bitmap, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@launch
            context.contentResolver.openOutputStream(uri)?.use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
