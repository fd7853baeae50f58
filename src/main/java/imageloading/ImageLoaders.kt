package imageloading

import android.content.Context
import coil.ImageLoader
import coil.imageLoader

/** The app's image loader (Coil's singleton). */
object ImageLoaders {
    fun byContext(context: Context): ImageLoader = context.imageLoader

    /** The same as [byContext], under the name the banner calls. */
    fun get(context: Context): ImageLoader = byContext(context)
}
