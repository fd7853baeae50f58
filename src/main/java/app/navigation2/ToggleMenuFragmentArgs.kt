/*
 * Holds the toggle menu's navigation arguments and rebuilds them from a Bundle. item and
 * navigationType are required and non-null, while navigationParams is optional and defaults to
 * null. A missing or null required value throws IllegalArgumentException.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class ToggleMenuFragmentArgs(
  val item: Item,
  val navigationType: NavigationType,
  val navigationParams: NavigationParams? = null
) : NavArgs {
  /** The navigation type, under the name the toggle menu reads. */
  val parentItem: NavigationType get() = navigationType

  /**
   * bundle.get is deprecated on newer platform versions, hence the suppression on the companion.
   */
  @Suppress("DEPRECATION")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ToggleMenuFragmentArgs {
      // The class loader is set before reading so that parcelable values of app classes can be
      // unmarshalled.
      bundle.setClassLoader(ToggleMenuFragmentArgs::class.java.classLoader)
      val item: Item?
      if(bundle.containsKey("item")) {
        // The check is on the declared class, not on the stored value; a stored value of another
        // type fails at the cast with ClassCastException.
        if(Parcelable::class.java.isAssignableFrom(Item::class.java) ||
          Serializable::class.java.isAssignableFrom(Item::class.java)) {
          item = bundle.get("item") as Item?
        } else throw UnsupportedOperationException(Item::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum." )
        // A key that is present but holds null is rejected just like a missing key, though with a
        // different message.
        if(item == null) throw IllegalArgumentException("Argument \"item\" is marked as non-null " +
            "but was passed a null value.")
      } else throw IllegalArgumentException("Required argument \"item\" is missing and does not " +
          "have an android:defaultValue")
      val navigationType: NavigationType?
      if(bundle.containsKey("navigationType")) {
        if(Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
          Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
          navigationType = bundle.get("navigationType") as NavigationType?
        } else throw UnsupportedOperationException(NavigationType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum." )
        if(navigationType == null) throw IllegalArgumentException("Argument \"navigationType\" is " +
            "marked as non-null but was passed a null value.")
      } else throw IllegalArgumentException("Required argument \"navigationType\" is missing and " +
          "does not have an android:defaultValue")
      val navigationParams: NavigationParams?
      if(bundle.containsKey("navigationParams")) {
        if(Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) ||
          Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
          // Unlike the two required arguments, a missing key and a stored null both give null
          // here.
          navigationParams = bundle.get("navigationParams") as NavigationParams?
        } else throw UnsupportedOperationException(NavigationParams::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum." )
      } else navigationParams = null
      return ToggleMenuFragmentArgs(item, navigationType, navigationParams)
    }
  }
}
