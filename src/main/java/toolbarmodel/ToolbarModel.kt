package toolbarmodel

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import action.NavAction
import app.colors.parseColor
import app.data.KeywordNormalizer
import app.settings.EnableMessageInboxSetting
import app.settings.MessageInboxBadgeColorSetting
import app.settings.MessageInboxBadgeTextColorSetting
import app.settings.MessageInboxButtonImageSetting
import app.settings.ToolbarLogoSetting
import app.theme.AegColorRole
import com.synotec.presents.data.model.Item
import com.synotec.source.core.ui.toolbar.AEGToolbar
import com.synotec.source.databinding.ViewToolbarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import refresh.RefreshNotifier
import theme.AegColorPalette

/** What the toolbar shows: its title [content], an optional [subtitle], and whether a logo is skipped. */
interface ToolbarContent {
    val showsTitle: Boolean
    val content: String?
    val subtitle: String?
    val selected: Boolean
}

/** The toolbar's colours, logo and inbox look, from the app's settings. */
data class ToolbarColors(
    val textColor: Int,
    val iconColor: Int,
    val logoUrl: String?,
    val inboxEnabled: Boolean,
    val inboxVisible: Boolean,
    val inboxIcon: String?,
    val badgeTextColor: Int,
    val badgeColor: Int,
)

/** The toolbar's action button: its [icon] and what a click does. */
interface ClickActionProvider {
    val icon: Int?
    fun clickAction(): View.OnClickListener?
}

/** An action button with a count badge ([indicator]). */
interface ActionButtonWithIndicatorConfig : ClickActionProvider {
    val indicator: Flow<Int>
}

/** A view model that drives a toolbar: its state and the requests it asks the screen to follow. */
abstract class ToolbarViewModel(
    val settings: KeywordNormalizer,
    val colorPalette: AegColorPalette,
    val refreshNotifier: RefreshNotifier,
) : ViewModel() {
    val liveToolbarState: LiveData<ToolbarColors> = MutableLiveData()
    val liveToolbarSyncState: LiveData<NavAction> = MutableLiveData()
}

/** Reads the toolbar's look for [item] (the item's own setting first, then the app's) and posts it. */
fun ToolbarViewModel.collectToolbarState(item: Item?) {
    fun setting(key: String) = item?.extraProperties?.get(key) ?: settings.normalize(key)
    val inboxEnabled = settings.normalize(EnableMessageInboxSetting.INSTANCE.key).toBoolean()
    val state = ToolbarColors(
        textColor = colorPalette.getColor(AegColorRole.Font),
        iconColor = colorPalette.getColor(AegColorRole.Icon),
        logoUrl = setting(ToolbarLogoSetting.INSTANCE.key)?.takeIf { it.isNotBlank() },
        inboxEnabled = inboxEnabled,
        inboxVisible = item?.extraProperties?.get(EnableMessageInboxSetting.INSTANCE.key)?.toBoolean() ?: inboxEnabled,
        inboxIcon = setting(MessageInboxButtonImageSetting.KEY.key),
        badgeTextColor = parseColor(Color.WHITE, setting(MessageInboxBadgeTextColorSetting.KEY.key)),
        badgeColor = parseColor(colorPalette.getColor(AegColorRole.Cta3), setting(MessageInboxBadgeColorSetting.KEY.key)),
    )
    (liveToolbarState as MutableLiveData).postValue(state)
}

/** Reads the toolbar's look again after every content refresh, while the view model lives. */
fun ToolbarViewModel.syncToolbarState(item: Item?) {
    refreshNotifier.subscribe(viewModelScope) {
        viewModelScope.launch(Dispatchers.IO) { collectToolbarState(item) }
    }
}

/** Shows the action button's count in its badge, the badge only while the count is above zero. */
suspend fun runActionButton(provider: ActionButtonWithIndicatorConfig, toolbar: AEGToolbar, binding: ViewToolbarBinding) {
    provider.indicator.collect { count ->
        binding.actionBadge.text = count.toString()
        toolbar.setVisibilities(true, count > 0, null)
    }
}

/** As [runActionButton], for the inbox of [fragment]'s toolbar: the inbox view shows while the inbox is visible. */
suspend fun runInboxAction(
    provider: ActionButtonWithIndicatorConfig,
    toolbar: AEGToolbar,
    binding: ViewToolbarBinding,
    fragment: Fragment,
    colors: ToolbarColors,
) {
    provider.indicator.collect { count ->
        binding.actionBadge.text = count.toString()
        toolbar.setVisibilities(true, count > 0, colors.inboxVisible)
    }
}
