/*
 * Groups small helpers used around item display: copying Object arrays with a pair of slots
 * inserted or removed, building an ItemImageState for one Item, cancelling a channel, resolving
 * boolean settings, extracting bits, wrapping a FlowSource in an ItemFlow and obtaining a
 * ViewModel from a store owner. buildItemState resolves most visual values by precedence: first
 * the item's own property through ItemUtils or a preference, then the app domain setting read
 * through ClampUtils from the KeywordNormalizer, then a palette role or fixed default. The
 * functions keep no state between calls.
 */
package app.item.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.conversion.BoolUtils
import app.core.dispatch.ItemUtils
import app.data.KeywordNormalizer
import app.presents.PresentsFilter
import app.item.flow.ItemFlow
import app.item.key.FlowKey
import app.item.source.FlowSource
import app.item.state.ItemImageState
import app.lookup.ClampUtils
import app.presents.StringPreference
import app.settings.BooleanPreference
import app.settings.HideByDayPills
import app.settings.HideEventDate
import app.settings.HideEventDateSetting
import app.settings.HideEventDayOfWeek
import app.settings.HideEventDayOfWeekSetting
import app.settings.HideEventLocations
import app.settings.HideSetTimeReminderIcon
import app.settings.HideSetTimeReminderIconSetting
import app.settings.HideWeekendDropdownSetting
import app.settings.WeekendBarDescriptionLinesSetting
import app.settings.ShowByStagePill
import app.settings.StageFilterFontColor
import app.settings.StageFontAlphaSetting
import app.settings.WeekendBarBackgroundColor
import app.settings.WeekendBarBorderColor
import app.settings.WeekendBarFontColor
import app.settings.WeekendBarFontSelectedColor
import app.settings.WeekendBarPillsBackgroundColor
import app.settings.WeekendBarSelectedColor
import app.ui.color.ColorUtils
import app.ui.fonts.FontsProvider
import app.ui.theme.AegColorPalette
import app.ui.theme.AegColorRole
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Returns a new array two slots longer, with first and second at index and index + 1 and
 * everything from index onward shifted right by two; e.g. [a, b, c] with index 1 gives [a, first,
 * second, b, c]. index must lie in 0..from.size or arraycopy throws.
 */
fun insertPair(from: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> =
    arrayOfNulls<Any?>(from.size + 2)
        .also { arr ->
            System.arraycopy(from, 0, arr, 0, index)
            System.arraycopy(from, index, arr, index + 2, from.size - index)
            arr[index] = first
            arr[index + 1] = second
        }

/**
 * Returns a new array two slots shorter, with the pair at start and start + 1 dropped and later
 * entries shifted left; e.g. [a, x, y, b] with start 1 gives [a, b]. Needs start + 2 <= arr.size,
 * else allocation or arraycopy throws.
 */
fun removePair(start: Int, arr: Array<Any?>): Array<Any?> =
    arrayOfNulls<Any?>(arr.size - 2).also { arr2 ->
        System.arraycopy(arr, 0, arr2, 0, start)
        System.arraycopy(arr, start + 2, arr2, start, arr.size - start - 2)
    }

/**
 * Colours come from the item with palette roles as fallback, while the chip lists, favourite flag,
 * title and description pass through unchanged into the state.
 */
fun buildItemState(
    item: Item,
    colorPalette: AegColorPalette,
    fontsProvider: FontsProvider,
    dayIndicatorChips: List<ItemImageState.DayIndicatorItemImage>,
    headerChips: List<ItemImageState.HeaderItemImage>,
    isFavorite: Boolean,
    appDomainSettingsProvider: KeywordNormalizer,
    title: String?,
    description: String?,
): ItemImageState {
    val weekendBarFontColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarFontColor,
            defaultValue = colorPalette.getColor(AegColorRole.PRIMARY_TEXT),
        )
    val weekendBarBorderColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarBorderColor,
            defaultValue = colorPalette.getColor(AegColorRole.PRIMARY_TEXT),
        )
    val weekendBarBackgroundColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarBackgroundColor,
            defaultValue = colorPalette.getColor(AegColorRole.PRIMARY_BACKGROUND),
        )
    val weekendBarPillsBackgroundColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarPillsBackgroundColor,
            defaultValue = colorPalette.getColor(AegColorRole.SECONDARY_BACKGROUND),
        )
    // Header and day indicator text share the primary font; only the title header uses the
    // secondary font.
    val weekendBarHeaderFont = fontsProvider.primaryFont()
    val titleHeaderFont = fontsProvider.secondaryFont()
    val dayIndicatorFont = fontsProvider.primaryFont()
    val weekendBarSelectedColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarSelectedColor,
            defaultValue = colorPalette.getColor(AegColorRole.HIGHLIGHT),
        )
    val weekendBarFontSelectedColor =
        ItemUtils.getColor(
            item,
            key = WeekendBarFontSelectedColor,
            defaultValue = colorPalette.getColor(AegColorRole.HIGHLIGHT_TEXT),
        )
    // The item's own value wins; the app domain setting is only consulted when the item has no boolean value.
    val hiddenSetTimeReminderIcon =
        BoolUtils.toBooleanOrNull(
            ItemUtils.getString(
                item,
                key =
                    HideSetTimeReminderIcon,
                defaultValue = null,
            ),
        ) ?: BoolUtils.toBooleanOrNull(
            ClampUtils.getString(
                adsp = appDomainSettingsProvider,
                property =
                    HideSetTimeReminderIconSetting.INSTANCE,
                defaultValue = null,
            ),
        ) ?: true
    // The stage background always uses the palette highlight; only the stage font colour can be
    // set per item.
    val stageBackgroundColor = colorPalette.getColor(AegColorRole.HIGHLIGHT)
    // Without an item value, the font colour is the primary text colour with the alpha taken from
    // the app domain StageFontAlphaSetting string, passed on as null when that setting is absent.
    val stageFontColor =
        ItemUtils.getColor(
            item,
            key =
                StageFilterFontColor,
            defaultValue =
                ColorUtils.withAlpha(
                    original =
                        colorPalette.getColor(
                            AegColorRole.PRIMARY_TEXT,
                        ),
                    alpha =
                        ClampUtils.getString(
                            adsp = appDomainSettingsProvider,
                            property =
                                StageFontAlphaSetting,
                            defaultValue = null,
                        ),
                ),
        )
    val horizontalPadding =
        ShowByStagePill.resolve(
            item,
            defaultValue = null,
        )
    // Read from the app domain setting only, with false as the fallback passed to toBoolean.
    val isHideEventLocations =
        BoolUtils.toBoolean(
            ClampUtils.getString(
                adsp = appDomainSettingsProvider,
                property = HideEventLocations,
                defaultValue = null,
            ),
            false,
        )
    // Unlike most flags here, this one comes from the item alone, with no app domain fallback.
    val hideDayPills = ItemUtils.isEnabled(item, key = HideByDayPills)
    // The weekend-dropdown setting, falling back to false, is what sets
    // itemFullScreenWithoutBackgroundImage below.
    val isAccessibleExpression =
        BoolUtils.toBoolean(
            ClampUtils.getString(
                adsp = appDomainSettingsProvider,
                property = HideWeekendDropdownSetting.INSTANCE,
                defaultValue = null,
            ),
            false,
        )
    // Read as text and converted, so "3" gives 3 while a missing or non-numeric value such as
    // "three" gives null.
    val weekendBarDescriptionLines: Int? =
        ClampUtils.getString(
            adsp = appDomainSettingsProvider,
            property = WeekendBarDescriptionLinesSetting,
            defaultValue = null,
        )?.toIntOrNull()
    // showStageTimeRemindIcon negates hiddenSetTimeReminderIcon, which falls back to true when
    // neither source yields a boolean, so the icon shows only when the item or the setting says it
    // is not hidden.
    return ItemImageState(
        weekendBarFontColor = weekendBarFontColor,
        weekendBarBorderColor = weekendBarBorderColor,
        weekendBarBackgroundColor = weekendBarBackgroundColor,
        weekendBarPillsBackgroundColor =
        weekendBarPillsBackgroundColor,
        weekendBarHeaderFont = weekendBarHeaderFont,
        titleHeaderFont = titleHeaderFont,
        dayIndicatorFont = dayIndicatorFont,
        dayIndicators = dayIndicatorChips,
        headerChips = headerChips,
        weekendBarSelectedColor = weekendBarSelectedColor,
        weekendBarFontSelectedColor =
        weekendBarFontSelectedColor,
        isFavorite = isFavorite,
        showStageTimeRemindIcon =
        !hiddenSetTimeReminderIcon,
        stageBackgroundColor = stageBackgroundColor,
        stageFontColor = stageFontColor,
        itemHorizontalStagePadding =
        horizontalPadding,
        isHideEventLocations = isHideEventLocations,
        areDayPillItemsHidden = hideDayPills,
        itemFullScreenWithoutBackgroundImage =
        isAccessibleExpression,
        title = title,
        description = description,
        weekendBarDescriptionLines = weekendBarDescriptionLines,
    )
}

/**
 * A cause that already is a CancellationException is used as is; any other cause, or null, is
 * wrapped in a new CancellationException carrying it, so consumers see why the channel was
 * dropped.
 */
fun closeChannelWithError(
        channel: ReceiveChannel<*>,
        cause: Throwable?,
)
        {
            channel.cancel((cause as? CancellationException) ?: CancellationException(
                        "Channel was consumed, consumer had failed",
                        cause))
        }

/**
 * The item preference decides; the app domain string, parsed to Boolean, serves only as its
 * default and is null when the setting is absent or does not parse.
 */
fun checkItemAdsProperty(
    receiver: Item,
    adsp: KeywordNormalizer,
    itemProperty: BooleanPreference,
    adsProperty: StringPreference,
): Boolean {
    return itemProperty.resolve(
        receiver,
        defaultValue =
            BoolUtils.toBooleanOrNull(
                ClampUtils.getString(
                    adsp = adsp,
                    property = adsProperty,
                    defaultValue = null,
                ),
            ),
    )
}

/**
 * True if the filter reports either the day-of-week or the date property as enabled; the date
 * property is not checked when the first already holds.
 */
fun isAdsAllowed(filter: PresentsFilter, receiver: Item, adsp: KeywordNormalizer): Boolean  {
    return filter.isPropertyEnabled(
        receiver,
        adsp,
        HideEventDayOfWeekSetting.INSTANCE,
        HideEventDayOfWeek,
    ) ||
        filter.isPropertyEnabled(
            receiver,
            adsp,
            HideEventDateSetting.INSTANCE,
            HideEventDate,
        )
}

/**
 * Both infix calls share precedence and apply left to right: shift right by mask, then keep the
 * low five bits; e.g. i = 224 with mask 5 gives 224 shr 5 = 7, and 7 and 31 = 7.
 */
fun extractBits(i: Int, mask: Int): Int {
    return i shr mask and 0x1f
}

/**
 * A given key becomes a one-element set of allowed keys; no key leaves allowItemsWith null.
 */
fun FlowSource.createFilteredFlow(
        allowIfMatch: Boolean = false,
        strict: Boolean = false,
        withKey: FlowKey? = null,
): ItemFlow {
    val allowItemsWith = withKey?.let(java.util.Collections::singleton)
    return ItemFlow(
            value = this,
            strict = strict,
            allowIfMatch = allowIfMatch,
            allowItemsWith =
                allowItemsWith,
        )
}

/**
 * Picks the provider by precedence: an explicit factory first, then the owner's default factory
 * when it offers one, and otherwise ViewModelProvider.create with the owner alone. A ViewModel
 * already in the owner's store under the same key is returned instead of a new one.
 */
@Composable
fun <VM : ViewModel> createViewModel(
    modelClass: Class<VM>,
    objViewModelStoreOwner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    defaultArgs: CreationExtras,
): VM {
    val kClass = modelClass.kotlin
    val holder0 =
        if (factory != null)
            ViewModelProvider(
                store = objViewModelStoreOwner.viewModelStore,
                factory = factory,
                defaultCreationExtras =
                    defaultArgs,
            )
        else if (objViewModelStoreOwner is HasDefaultViewModelProviderFactory)
            ViewModelProvider(
                store = objViewModelStoreOwner.viewModelStore,
                factory =
                    objViewModelStoreOwner.defaultViewModelProviderFactory,
                defaultCreationExtras =
                    defaultArgs,
            )
        else ViewModelProvider.create(objViewModelStoreOwner)

    val key2
            : String? =
        key
    // With a key, instances are stored under that key, so several of one class can coexist in one
    // store; without one the provider uses its default key for the class.
    return if (key2 != null) holder0.get(key2, kClass)
    else holder0.get(kClass)
}
