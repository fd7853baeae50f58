/*
 * Holds the navigation arguments of a schedule grid screen: two required Item values and an
 * optional NavigationParams, stored in a Bundle under the keys "item", "myScheduleItem" and
 * "navigationParams". toBundle and fromBundle use the same keys, so args written by one are read
 * back by the other. fromBundle checks, in order, that item is present, that Item can be stored in
 * a Bundle and that item is non-null. It then checks myScheduleItem the same way and reads
 * navigationParams last, throwing IllegalArgumentException or UnsupportedOperationException at the
 * first failed check.
 */
package app.schedule.ui

import androidx.navigation.NavArgs
import app.ui.lambda.ArgumentChecks
import android.os.Bundle
import android.os.Parcelable
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * Extracts extra parameters {item:Item.class,myScheduleItem:Item.class,navigationParams:NavigationParams.class}
 *
 */
data class MyScheduleGridFragmentArgs(val item: Item, val myScheduleItem: Item, val navigationParams: NavigationParams? = null):NavArgs {

	/**
	 * navigationParams is written even when null, so the key is always present and fromBundle
	 * reads it back as null.
	 */
	fun toBundle() = androidx.core.os.bundleOf("item" to item, "myScheduleItem" to myScheduleItem, "navigationParams" to navigationParams)

	/**
	 * Covers the untyped Bundle.get calls used below.
	 */
	@Suppress("DEPRECATION")
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): MyScheduleGridFragmentArgs {
			// Reused to hold each raw value before its null check and cast.
			var output: Any?
			if (!ArgumentChecks.hasArgument(bundle, "bundle", MyScheduleGridFragmentArgs::class.java, "item")) {
				throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
			}
			// A check on the class itself, so it gives the same result on every call: it either
			// always passes or always throws.
			if (Parcelable::class.java.isAssignableFrom(Item::class.java) || Serializable::class.java.isAssignableFrom(Item::class.java)) {
				output= bundle.get("item")
				// A key that is present but mapped to null is rejected by the matching else branch
				// at the end.
				if(output != null) {
					val itemArg = output as Item
					if (!bundle.containsKey("myScheduleItem")) {
						throw IllegalArgumentException("Required argument \"myScheduleItem\" is missing and does not have an android:defaultValue")
					}
					if (Parcelable::class.java.isAssignableFrom(Item::class.java) || Serializable::class.java.isAssignableFrom(Item::class.java)) {
						output= bundle.get("myScheduleItem")
						if(output != null) {
							val myScheduleItemArg = output as Item
							val navigationParamsArg: NavigationParams?
							if (bundle.containsKey("navigationParams")) {
								if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) || Serializable::class.java.isAssignableFrom(
										NavigationParams::class.java)
								) {
									navigationParamsArg = bundle.get("navigationParams") as NavigationParams?
								} else {
									throw UnsupportedOperationException(NavigationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
								}
							} else {
								navigationParamsArg = null
							}
							return MyScheduleGridFragmentArgs(itemArg, myScheduleItemArg, navigationParamsArg)
						} else
							throw IllegalArgumentException("Argument \"myScheduleItem\" is marked as non-null but was passed a null value.")
					} else
						throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				} else
					throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
			} else
				throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
	}
}
