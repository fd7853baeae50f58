package bundles

import android.os.Bundle
import androidx.core.os.BundleCompat

/** The parcelable under [key], or null when it is missing or of another class. */
fun <T> bundleGetParcelable(bundle: Bundle, key: String, clazz: Class<T>): T? = BundleCompat.getParcelable(bundle, key, clazz)
