/*
 * Holds the banner tutorial fragment's three navigation arguments and rebuilds them from a Bundle
 * in fromBundle. There tutorialItem must be present but may be null, configuration must be present
 * and non-null, and a missing tutorialRelatedItemId becomes 0. index and tutorial are recomputed
 * from these values on every read.
 */
package tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.ui.lambda.ArgumentChecks
import com.synotec.source.tutorial.model.TutorialConfiguration
import com.synotec.source.tutorial.model.TutorialItem
import java.io.Serializable

/**
 * Navigation args for the banner tutorial fragment.
 *
 * @property tutorialItem The related tutorial item to show
 * @property configuration Configuration of the tutorial
 * @property tutorialRelatedItemId Id of the item the tutorial relates to, 0 when not given
 */
data class BannerTutorialFragmentArgs(
        val tutorialItem: TutorialItem?,
        val configuration: TutorialConfiguration,
        val tutorialRelatedItemId: Int) : NavArgs {

    /** The shown page's place among the tutorial's pages, -1 when none is shown. */
    val index: Int get() = configuration.contentList.indexOf(tutorialItem)

    /** The tutorial shown: its id is the id of the item it was opened from. */
    val tutorial: Tutorial get() = Tutorial(tutorialRelatedItemId)

    /**
     * As a data class, two Tutorial values with the same id are equal.
     */
    data class Tutorial(val tutorialId: Int)


    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BannerTutorialFragmentArgs {
            // Presence of tutorialItem is decided by ArgumentChecks.hasArgument, while the other
            // two keys use containsKey.
            val __hasTutorialItem = ArgumentChecks.hasArgument(
                    bundle,
                    "bundle",
                    BannerTutorialFragmentArgs::class.java,
                    "tutorialItem")

            // The lambda is invoked at once, letting one expression either yield the value or
            // throw.
            val __tutorialItem =  {
                if (__hasTutorialItem) {
                    // Fails before any read when the declared type can be stored neither as
                    // Parcelable nor as Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(TutorialItem::class.java) &&
                            !Serializable::class.java.isAssignableFrom(TutorialItem::class.java)) {
                        throw UnsupportedOperationException(TutorialItem::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A key holding null yields a null tutorialItem, which the nullable property
                    // accepts.
                    bundle.get("tutorialItem") as TutorialItem?
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"tutorialItem\" is missing" +
                                " and does not have an android:defaultValue"
                    )
                }
            }.invoke()

            // A missing id is not an error and falls back to 0.
            val __tutorialRelatedItemId = if (bundle.containsKey("tutorialRelatedItemId")) {
                bundle.getInt("tutorialRelatedItemId")
            } else 0

            val __hasConfiguration =  bundle.containsKey("configuration")
            val __configuration =  {
                if (__hasConfiguration) {
                    if (!Parcelable::class.java.isAssignableFrom(TutorialConfiguration::class.java) &&
                            !Serializable::class.java.isAssignableFrom(TutorialConfiguration::class.java)) {
                        throw UnsupportedOperationException(TutorialConfiguration::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // Unlike tutorialItem, a present key holding null throws here, because
                    // configuration is non-null.
                    bundle.get("configuration") as TutorialConfiguration?
                        ?: throw IllegalArgumentException(
                            "Argument \"configuration\" is marked as non-null but was passed a null value."
                        )
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"configuration\" is missing" +
                                " and does not have an android:defaultValue"
                    )
                }
            }.invoke()

            return BannerTutorialFragmentArgs(
                    tutorialItem = __tutorialItem,
                    configuration = __configuration,
                    tutorialRelatedItemId = __tutorialRelatedItemId)
        }
    }
}
