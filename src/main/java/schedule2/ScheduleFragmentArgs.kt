/*
 * Builds typed navigation arguments from a Bundle. "item" and "navigationType" are required and
 * must be non-null, while "navigationParams" is optional. Before reading a value, each type is
 * checked to be Parcelable or Serializable, and the value is then read with bundle.get and cast. A
 * missing or null required value throws IllegalArgumentException, and an unsupported type throws
 * UnsupportedOperationException.
 */
package schedule2

import android.os.Bundle

import android.os.Parcelable

import androidx.navigation.NavArgs

import app.ui.lambda.ArgumentChecks

import com.synotec.core.features.navigation.types.NavigationParams

import com.synotec.core.features.navigation.types.NavigationType

import com.synotec.presents.data.model.Item

import java.io.Serializable

data class ScheduleFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleFragmentArgs {
            // The presence of "item" is checked through ArgumentChecks.hasArgument, while the
            // other keys use containsKey.
            if (!ArgumentChecks.hasArgument(bundle, "bundle", ScheduleFragmentArgs::class.java, "item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val item: Item?
            if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                Serializable::class.java.isAssignableFrom(Item::class.java)
            ) {
                // A value of another class fails the cast with ClassCastException.
                item = bundle.get("item") as Item?
            } else {
                throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (item == null) {
                throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            }
            val navigationType: NavigationType?
            if (!bundle.containsKey("navigationType")) {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                Serializable::class.java.isAssignableFrom(NavigationType::class.java)
            ) {
                navigationType = bundle.get("navigationType") as NavigationType?
            } else {
                throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (navigationType == null) {
                throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            }
            val navigationParams: NavigationParams?
            if (bundle.containsKey("navigationParams")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationParams::class.java)
                ) {
                    navigationParams = bundle.get("navigationParams") as NavigationParams?
                } else {
                    throw UnsupportedOperationException(NavigationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                navigationParams = null
            }
            // Reaching this point guarantees item and navigationType are non-null.
            return ScheduleFragmentArgs(item, navigationType, navigationParams)
        }
    }

}
