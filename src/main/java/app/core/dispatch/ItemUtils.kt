package app.core.dispatch

import app.settings.StringKey
import keys.BooleanKey
import com.synotec.presents.data.model.Item
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Refreshable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import content.composeWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.ui.unit.dp
import app.map.CategorySelectedEvent
import app.map.MarkerClicked
import app.map.PoiDetailsClosed
import app.map.SearchQueryChanged
import app.map.ui.InteractiveMapUIState

/**
 * Reads item settings from an item's extra properties.
 */
object ItemUtils {

    /** The item's value of [setting] (an item name or link), or [default]. */
    @JvmStatic
    fun formatName(item: Item, setting: StringKey, default: String?): String? = settingValue(item, setting, default)

    /** Runs [action] after every content refresh, while [viewModel] lives. */
    fun <T> observeRefresh(viewModel: T, action: () -> Unit) where T : ViewModel, T : Refreshable {
        viewModel.refreshNotifier.subscribe(viewModel.viewModelScope, action)
    }

    /** Asks for a content refresh from [scope] on the background dispatcher, then calls [onFinished]. */
    fun launchRefresh(refreshable: Refreshable, scope: CoroutineScope, onFinished: () -> Unit) {
        scope.launch(refreshable.dispatchers.io) {
            refreshable.refreshNotifier.refresh()
            onFinished()
        }
    }

    /**
     * The value of [setting] on [item] (the key matches regardless of case), or [default] when the
     * item has no value for it.
     */
    @JvmStatic
    fun settingValue(item: Item, setting: StringKey, default: String?): String? =
        item.extraProperties[setting.key] ?: default

    /** The value of the setting named [key] on [item], or [default] (the header rows' reads). */
    @JvmStatic
    fun getMetaString(item: Item, key: String, default: String?): String? = item.extraProperties[key] ?: default

    /** Whether the setting named [key] on [item] is `true`. */
    @JvmStatic
    fun hasFlag(item: Item, key: String): Boolean = item.extraProperties[key].toBoolean()

    /** [settingValue] with no default: null when [item] has no value for [setting]. */
    @JvmStatic
    fun getSettingValue(item: Item, setting: StringKey): String? = settingValue(item, setting, null)

    /** The value of [setting] on [item], or [default] (the registration's Pulse settings). */
    @JvmStatic
    fun findValue(item: Item, setting: StringKey, default: String?): String? = settingValue(item, setting, default)

    /** The text of the named setting [setting] on [item], or [default] when the item has none. */
    @JvmStatic
    fun resolveText(item: Item, setting: app.settings.NamedSetting, default: String?): String? =
        item.extraProperties[setting.name] ?: default

    /** The item's title in [format], or [default] when it has none. */
    @JvmStatic
    fun getTitle(item: Item, format: app.core.text.TitleFormat, default: String?): String? = item.title.ifEmpty { default }

    /** The value of [key] on [item], or [default] (the map's reads). */
    @JvmStatic
    fun attribute(item: Item, key: StringKey, default: String?): String? = settingValue(item, key, default)

    /** The item's value of [key] as a colour, or [defaultValue] when it has none (or no colour). */
    fun getColor(item: Item, key: app.settings.ColorKey, defaultValue: Int): Int = app.colors.parseColor(defaultValue, item.extraProperties[key.key])

    /** The item's value of [key], or [defaultValue]. */
    fun getString(item: Item, key: app.settings.ColorKey, defaultValue: String?): String? = item.extraProperties[key.key] ?: defaultValue

    /** Whether the item turns the setting [key] on. */
    fun isEnabled(item: Item, key: app.settings.BooleanPreference): Boolean = key.resolve(item, null)

    /** Whether [item] turns the boolean setting [setting] on, else the setting's default. */
    fun isSettingEnabled(item: Item, setting: BooleanKey): Boolean = setting.isEnabled(item, null)

    /** The text of the boolean item setting [setting] on [item], or [default] when the item has none. */
    @JvmStatic
    fun settingValue(item: Item, setting: BooleanKey, default: String?): String? =
        item.extraProperties[setting.key] ?: default

    /** [settingValue] under the name the schedule's mappers call it. */
    @JvmStatic
    fun getStringProperty(item: Item, setting: StringKey, default: String?): String? = settingValue(item, setting, default)

    /** [settingValue] under the name the timetable's collector calls it. */
    @JvmStatic
    fun text(item: Item, setting: StringKey, default: String?): String? = settingValue(item, setting, default)

    /** [settingValue] as the presents matcher calls it. */
    @JvmStatic
    fun getField(item: Item, setting: StringKey, default: String?): String? = settingValue(item, setting, default)

    /** An item page's WebView: mixed content as a browser allows it. */
    @JvmStatic
    fun setUp(webView: android.webkit.WebView) = app.settings.EnableZoom.setMixedContentMode(webView)

    /** An item page's scripts, and its pinch zoom when [zoomEnable]. */
    @JvmStatic
    fun applySettings(settings: android.webkit.WebSettings, zoomEnable: Boolean) = app.settings.EnableZoom.applyZoom(settings, zoomEnable)

    /**
     * The value of [setting] on [item], or null. With a [streamParam] (an ad placement), the item's value of the setting
     * for that placement (its key, `_`, the placement) comes first.
     */
    @JvmStatic
    fun resolveSetting(setting: app.settings.ColorKey, item: Item, streamParam: String?): String? =
        streamParam?.let { item.extraProperties[setting.key + "_" + it] } ?: item.extraProperties[setting.key]

    /** An item's two actions side by side, [primaryAction] first, in the compiled form its callers use. */
    fun ItemActions(modifier: Modifier, primaryAction: () -> Unit, secondaryAction: () -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            Row(modifier) {
                TextButton(primaryAction) { Text(stringResource(android.R.string.ok)) }
                TextButton(secondaryAction) { Text(stringResource(android.R.string.cancel)) }
            }
        }

    // The interactive map's bottom sheets (app.map.ui.AnimatedBottomSheetContent), each sending the map's actions.

    /** The map's categories, each ticked when selected; a tap toggles it. */
    fun CategorySheetContent(onEvent: (Any?) -> Unit, state: InteractiveMapUIState, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            LazyColumn {
                items(state.categories, key = { it.id }) { category ->
                    val selected = category.id in state.selectedCategoryIds
                    Row(Modifier.clickable { onEvent(CategorySelectedEvent(category.id, !selected)) }) {
                        Checkbox(selected, null)
                        Text(category.name)
                    }
                }
            }
        }

    /** The selected place (name, tags, description, address) at least [minHeight] dp high; Close sends [PoiDetailsClosed]. */
    fun PoiSheetContent(state: InteractiveMapUIState, minHeight: Int, listState: LazyListState, onDismiss: (Any?) -> Unit,
        modifier: Modifier?, composer: Composer, changed: Int) = composeWith(composer, changed) {
        val poi = state.selectedPoi
        LazyColumn((modifier ?: Modifier).heightIn(min = minHeight.dp), listState) {
            if (poi != null) items(listOfNotNull(poi.name, poi.tags.ifEmpty { null }, poi.description, poi.address)) { Text(it) }
            item { TextButton({ onDismiss(PoiDetailsClosed) }) { Text("Close") } }
        }
    }

    /** The places the search found; a tap opens one ([onFilterClick]), Close clears the search ([onDismiss]). */
    fun PoiLookupSheetContent(state: InteractiveMapUIState, categoryState: app.webview.ReminderController, onFilterClick: (Any?) -> Unit,
        onDismiss: (Any?) -> Unit, modifier: Modifier?, composer: Composer, changed: Int) = composeWith(composer, changed) {
        LazyColumn(modifier ?: Modifier) {
            items(state.pois, key = { it.id }) { poi ->
                Text(poi.name, Modifier.clickable { onFilterClick(MarkerClicked(poi.id, fromList = true)) })
            }
            item { TextButton({ onDismiss(SearchQueryChanged("")) }) { Text("Close") } }
        }
    }
}

/** The item's value of [key] as a colour, or [default]. */
fun Item.resolveColor(key: app.settings.ColorKey, default: Int): Int = ItemUtils.getColor(this, key, default)

/** The item's value of [key], or [default]. */
fun Item.resolveString(key: app.settings.ColorKey, default: String?): String? = ItemUtils.getString(this, key, default)
