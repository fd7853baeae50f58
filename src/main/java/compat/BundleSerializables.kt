package compat

import android.os.Bundle
import androidx.core.os.BundleCompat
import java.io.Serializable

/** The serializable under [key], or null when none is stored. */
fun getParcelableWithoutEntries(key: String, bundle: Bundle): Serializable? =
    BundleCompat.getSerializable(bundle, key, Serializable::class.java)
