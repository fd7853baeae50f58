/*
 * Writes a bitmap as a JPEG into the device's shared image collection through the content
 * resolver, after the storage permission is granted. saveImage and saveAfterPermission collect the
 * permission results of PermissionObserver. When every result is granted and the saver's own
 * context holds WRITE_EXTERNAL_STORAGE, they call saveBitmapToGallery and cancel their waiting
 * coroutine; otherwise they show a dialog. saveJob holds the current wait, so each new request
 * cancels the one before it. From Android Q on, the new row is inserted as pending and released
 * once the bytes are written.
 */
package app.topic

import android.Manifest
import android.annotation.TargetApi
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.synotec.source.R
import app.dialogs.DefaultPopupDialog
import app.flags.AppFeatureHelper
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import startup.PermissionObserver
import java.io.FileNotFoundException

class ImageSaver
constructor(
    val context: Context,
    val permissionObserver: PermissionObserver,
    val alertDialogHelper: DefaultPopupDialog,
    appFeatureHelper: AppFeatureHelper,
) {
    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // The coroutine now waiting on permission results; both save paths cancel it before starting
    // their own wait.
    private var saveJob: Job? = null

    @TargetApi(Build.VERSION_CODES.Q)
    fun saveBitmapToGallery(
        context: Context,
        bitmapFileName: String,
        bitmap: Bitmap,
        scope: CoroutineScope
    ): Uri? {
        // From Q on, the image collection of the primary external volume is named explicitly;
        // older releases use the shared external content URI.
        val imageCollection =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                MediaStore.Images.Media
                    .getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        val imagePath = imageCollection
        val imageDetails = ContentValues()
        imageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, bitmapFileName)
        imageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // A pending row stays hidden from other apps until the flag is reset to 0 after
            // writing.
            imageDetails.put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val resolver = context.applicationContext.contentResolver
        // A null result means the provider refused the row, so nothing is written and null is
        // returned.
        val imageUri = resolver.insert(imagePath, imageDetails)

        return if (imageUri == null) {
            null
        } else {
            try {
                // If the stream is null, compress is skipped but the URI is still published and
                // returned.
                val out = resolver.openOutputStream(imageUri, "w")
                // Quality 100 is the highest JPEG quality, and use closes the stream even if
                // compress throws.
                out?.use { stream -> bitmap.compress(compressFormat, 100, stream) }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // Cleared so that the update changes only IS_PENDING and leaves the name and
                    // MIME type as inserted.
                    imageDetails.clear()
                    imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(imageUri, imageDetails, null, null)
                }
                // The gallery refresh is posted to the main dispatcher in the caller's scope,
                // while the media scan starts right here.
                scope.launch(Dispatchers.Main) { context.refreshGallery() }
                MediaScannerConnection.scanFile(context, arrayOf(imageUri.path!!), null, null)

                return imageUri
            } catch (e: FileNotFoundException) {
                Timber.d("FileNotFoundException + $imageDetails ")
                // The inserted row is deleted so that no empty entry is left, and the method then
                // falls through to return null.
                resolver.delete(imageUri, null, null)
            }

            return null
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @RequiresApi(Build.VERSION_CODES.M)
    fun saveImage(
        context: Context,
        bitmapFileName: String,
        bitmap: Bitmap,
        backgroundScope: CoroutineScope,
    ) {
        var job: Job? = null
        // Only the latest request's bitmap gets saved, because any earlier wait is cancelled
        // first.
        saveJob?.cancel()
        // The local job lets the collector cancel its own coroutine after a save, which ends the
        // collection.
        job = backgroundScope.launch {
            permissionObserver
                .permissionResults
                .collectLatest { results ->
                    // The storage permission is checked on the saver's own context.
                    if (results.all { it.value } &&
                        this@ImageSaver.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                        saveBitmapToGallery(
                            context = context,
                            bitmapFileName = bitmapFileName,
                            bitmap = bitmap,
                            scope = backgroundScope
                        )

                        // One granting result saves one image. A denying result keeps the
                        // collection alive, so a later grant still saves.
                        job?.cancel()
                    } else {
                        // Each non-granting result shows the dialog again, and its positive button
                        // hands the context to ManageAppSettings.open.
                        alertDialogHelper.showDefaultPopup(
                            title = context.getString(R.string.permission_required),
                            message = context.getString(R.string.permission_required_detail),
                            positiveButtonText = context.getString(R.string.settings),
                            positiveButtonClicked = {
                                ManageAppSettings.open(context)
                            }
                        )
                    }
                }
        }
        // Stored after launch so that the next call can cancel this wait.
        saveJob = job
    }

    /**
     * [saveImage]'s wait, run in the caller's own coroutine [job]: saves once the storage permission is granted, then
     * stops [job]; a denial shows the same settings dialog.
     */
    suspend fun saveAfterPermission(context: Context, bitmapFileName: String, bitmap: Bitmap, scope: CoroutineScope, job: Job?) {
        // A newer request replaces an earlier one still waiting for the permission.
        saveJob?.cancel()
        saveJob = job
        // Runs in the caller's coroutine. If job is null, collection goes on after a save, so each
        // later granting result saves the image again.
        permissionObserver.permissionResults.collectLatest { results ->
            if (results.all { it.value } &&
                this.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                saveBitmapToGallery(context, bitmapFileName, bitmap, scope)
                job?.cancel()
            } else {
                alertDialogHelper.showDefaultPopup(
                    title = context.getString(R.string.permission_required),
                    message = context.getString(R.string.permission_required_detail),
                    positiveButtonText = context.getString(R.string.settings),
                    positiveButtonClicked = { ManageAppSettings.open(context) }
                )
            }
        }
    }

    companion object {
        /**
         * JPEG matches the image/jpeg MIME type written into the row's details.
         */
        val compressFormat = Bitmap.CompressFormat.JPEG
    }
}
