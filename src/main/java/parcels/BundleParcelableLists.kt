package parcels

import android.os.Bundle
import androidx.core.os.BundleCompat

/** The parcelable list under [key], or null when none is stored. */
fun <T> bundleGetParcelableArrayList(bundle: Bundle, key: String, clazz: Class<out T>): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(bundle, key, clazz)
