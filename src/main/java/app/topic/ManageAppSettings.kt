package app.topic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings

/** Opens the app's page of the system settings (where its permissions are granted). */
object ManageAppSettings {
    fun open(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Tells the apps that watch the device's images (galleries) that they changed. */
fun Context.refreshGallery() = contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
