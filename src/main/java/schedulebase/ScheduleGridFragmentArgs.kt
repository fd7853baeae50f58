package schedulebase

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.presents.data.model.Item

/** Arguments of the schedule grid (a child of the timetable): the schedule item and its navigation parameters. */
data class ScheduleGridFragmentArgs(val item: Item, val navigationParams: NavigationParams?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleGridFragmentArgs = ScheduleGridFragmentArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "item", Item::class.java)) { "Required argument \"item\" is missing" },
            BundleCompat.getParcelable(bundle, "navigationParams", NavigationParams::class.java),
        )
    }
}
