package app.density

import android.content.Context

/** [dp] density-independent pixels in pixels on this screen. */
fun Context.dpToPx(dp: Int): Int = units.dpToPx(this, dp)
