/*
 * Pairs an event with an optional item and turns stored display settings into an AdState of five
 * show flags. For each flag, resolveAdState reads a saved string through KeywordNormalizer,
 * converts it to a boolean with a default, and lets a per-setting preference object decide the
 * final value for that item. A missing item makes every flag false.
 */
package events

import app.settings.HideEventDate
import app.settings.HideEventDateSetting
import app.settings.HideEventLocations
import app.settings.HideEventLocationsSetting
import app.settings.HideEventTimes
import app.settings.HideEventTimesSetting
import app.settings.HideEventTitleSetting
import app.settings.HideEventTitleToggle
import app.settings.ShowEventEndTimesSetting
import app.settings.ShowEventEndTimesToggle
import app.settings.BooleanPreference

import app.data.KeywordNormalizer
import adapter.Adaptable
import app.placeholder.Titled
import conversion.toBoolean
import preferences.StringPreference
import storage.read
import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.Item

data class EventItem(
    val event: Event,
    val item: Item?
): Titled, Adaptable {

    override fun getTitle(): String = event.title

    private fun checkAdAllowed(
        item: Item?,
        adsProvider: KeywordNormalizer,
        pref: BooleanPreference,
        setting: StringPreference
    ): Boolean {
        // Without an item neither the saved value nor the preference is consulted, so the flag is
        // simply false.
        if (null == item) return false

        // toBoolean(false) supplies false as the default for the saved value, and valueFor then
        // combines it with the item.
        return pref.valueFor(
            item = item,
            isValueSaved = adsProvider.read(setting, null).toBoolean(false)
        )
    }

    fun resolveAdState(adsProvider: KeywordNormalizer): AdState {

        val showDate: Boolean = checkAdAllowed(
            item = item,
            adsProvider = adsProvider,
            pref = HideEventDateSetting.INSTANCE,
            setting = HideEventDate
        )

        val showTime: Boolean = checkAdAllowed(
            item = item,
            adsProvider = adsProvider,
            pref = HideEventTimesSetting.INSTANCE,
            setting = HideEventTimes
        )

        val showLocation: Boolean = checkAdAllowed(
            item = item,
            adsProvider = adsProvider,
            pref = HideEventLocationsSetting.INSTANCE,
            setting = HideEventLocations
        )

        val showTitle: Boolean = checkAdAllowed(
            item = item,
            adsProvider = adsProvider,
            pref = HideEventTitleToggle.INSTANCE,
            setting = HideEventTitleSetting.INSTANCE
        )

        // End times are handled inline rather than through checkAdAllowed because their saved
        // value defaults to true, not false; with no item the flag is still false.
        val showEndDate: Boolean = item?.let {
            ShowEventEndTimesToggle.INSTANCE.valueFor(
                item = it,
                isValueSaved = adsProvider.read(
                    ShowEventEndTimesSetting.INSTANCE,
                    null
                ).toBoolean(true)
            )
        } ?: false

        return AdState(
            shouldShowDate = showDate,
            shouldShowTime = showTime,
            shouldShowLocation = showLocation,
            shouldShowTitle = showTitle,
            shouldShowEndTimes = showEndDate
        )
    }

}
