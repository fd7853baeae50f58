package orientation

import android.content.pm.ActivityInfo

/** The orientations the schedule screens ask of their activity: DEFAULT keeps it in portrait, SENSOR follows the device. */
enum class ScreenOrientation(val activityInfo: Int) {
    DEFAULT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
}
