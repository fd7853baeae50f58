package app.itemui

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** The bitmap as a map marker's icon. */
fun Bitmap.toDescriptor(): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this)
