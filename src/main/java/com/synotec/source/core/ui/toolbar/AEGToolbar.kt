/*
 * Custom toolbar view that Hilt injects with fonts, a color palette and feature flags, and that
 * screens wire to a ToolbarViewModel. Screens call one of the bind, setup or observeViewModel
 * overloads, and all of them end in the main observeViewModel. That method observes the view
 * model's toolbar state on the fragment's view lifecycle and launches state collection and sync on
 * Dispatchers.IO in the view model's scope. Each new toolbar state re-renders the title, subtitle
 * or logo through bindSubtitle, and the action button through bindActionButton. bindActionButton
 * keeps at most one button coroutine in actionButtonJob, and setVisibilities toggles the button,
 * badge and inbox views.
 */
package com.synotec.source.core.ui.toolbar

import app.data.KeywordNormalizer as AegAdsProvider
import cartaction.CartActionHandler
import cartfeature.cart
import featureflags.AegFeatures
import predicates.ItemPredicate
import theme.AegColorPalette
import app.theme.AegColorRole
import fonts.FontsProvider
import imageloading.ImageLoaders
import imagerequest.ImageRequestBuilder
import imagestate.ImageResult
import imagestate.ImageStateListener
import logging.Logger as AppLogger
import textstyle.applyTextStyle
import toolbaractions.ToolbarActions
import toolbarmodel.ActionButtonWithIndicatorConfig
import toolbarmodel.ClickActionProvider
import toolbarmodel.ToolbarColors
import toolbarmodel.ToolbarContent
import toolbarmodel.ToolbarViewModel
import toolbarmodel.collectToolbarState
import toolbarmodel.runActionButton
import toolbarmodel.runInboxAction
import toolbarmodel.syncToolbarState
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.ViewToolbarBinding
import com.synotec.source.feature.inbox.InboxActionButtonConfig
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(ConstraintLayout::class)
class AEGToolbar(
    context: Context,
    attrs: AttributeSet?) : Hilt_AEGToolbar(context, attrs) {

    @Inject
    lateinit var fontsProvider: FontsProvider

    @Inject
    lateinit var colorPalette: AegColorPalette

    @Inject
    lateinit var adsProvider: AegAdsProvider

    @Inject
    lateinit var features: AegFeatures

    /**
     * Inflated into this view with the attach-and-bind pattern, so the binding wraps the toolbar
     * itself.
     */
    internal val binding = LayoutInflater.from(context).inflate(R.layout.view_toolbar, this).run {
        ViewToolbarBinding.bind(this)
    }

    /**
     * Fixed at true; nothing here changes it.
     */
    val initialized: Boolean = true

    /**
     * Holds the coroutine for the current action button's behaviour. bindActionButton cancels it
     * first and then replaces it. When the new state launches nothing, it is left holding the
     * cancelled job.
     */
    private var actionButtonJob: Job? = null

    /**
     * Main entry that every other overload reaches. The two LiveData observers follow the
     * fragment's view lifecycle and stop with the view. The two IO launches live in viewModelScope
     * and run until that scope ends, so each call adds another pair of collectors.
     */
    fun observeViewModel(
        viewModel: ToolbarViewModel,
        fragment: Fragment,
        item: Item?,
        itemNotifier: com.google.firebase.messaging.g_2,
        actionButtonClickProvider: ClickActionProvider?,
        toolbarContent: ToolbarContent,
        actions: ToolbarActions
    ) {
        // Re-render only when the toolbar state actually changes
        viewModel.liveToolbarState.distinctUntilChanged().observe(fragment.viewLifecycleOwner) { colors ->
            binding.bindSubtitle(toolbarContent, colors)
            // On each distinct state the subtitle is bound before the action button, and both read
            // the same colors value.
            binding.bindActionButton(fragment, item, colors, actionButtonClickProvider)
        }
        // Runs off the main thread; item may be null, which is what the no-item overload passes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.collectToolbarState(item)
        }
        // Unlike the toolbar state, sync results are not filtered for duplicates, so every posted
        // value reaches actions.onSyncResult.
        viewModel.liveToolbarSyncState.observe(fragment.viewLifecycleOwner) { result ->
            actions.onSyncResult(result)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.syncToolbarState(item)
        }
    }

    /**
     * [observeViewModel] of a screen that shows no item (the inbox's, opened as [navigationType]): the bar shows
     * [toolbarContent].
     */
    fun observeViewModel(
        viewModel: ToolbarViewModel,
        fragment: Fragment,
        navigationType: com.synotec.core.features.navigation.types.NavigationType,
        itemNotifier: com.google.firebase.messaging.g_2,
        actionButtonClickProvider: ClickActionProvider?,
        toolbarContent: ToolbarContent,
        actions: ToolbarActions
    ) = observeViewModel(viewModel, fragment, null as Item?, itemNotifier, actionButtonClickProvider, toolbarContent, actions)

    /**
     * [observeViewModel] in the form the screens call it: the item to title the toolbar with is read once here,
     * and each request the view model posts goes to [actions].
     */
    fun bind(
        viewModel: ToolbarViewModel,
        fragment: Fragment,
        item: Item?,
        itemNotifier: com.google.firebase.messaging.g_2,
        actionButtonClickProvider: ClickActionProvider?,
        toolbarItem: () -> Item,
        actions: (action.NavAction) -> Unit,
    ) = observeViewModel(viewModel, fragment, item, itemNotifier, actionButtonClickProvider, wristband.Callback2(toolbarItem()),
        object : ToolbarActions { override fun onSyncResult(result: action.NavAction) = actions(result) })

    /** [observeViewModel] under the name the registration form and the timetable call. */
    fun setup(
        wristbandViewModel: ToolbarViewModel,
        lifecycleOwner: Fragment,
        recordItem: Item?,
        eventHandler: com.google.firebase.messaging.g_2,
        onInitiate: ClickActionProvider?,
        onSuccess: ToolbarContent,
        actionHandler: ToolbarActions,
    ) = observeViewModel(wristbandViewModel, lifecycleOwner, recordItem, eventHandler, onInitiate, onSuccess, actionHandler)

    /** [observeViewModel] under the name the toggle menu's tabs binding calls. */
    fun bind(
        viewModel: ToolbarViewModel,
        fragment: Fragment,
        item: Item?,
        itemNotifier: com.google.firebase.messaging.g_2,
        actionButtonClickProvider: ClickActionProvider?,
        toolbarContent: ToolbarContent,
        actions: ToolbarActions,
    ) = observeViewModel(viewModel, fragment, item, itemNotifier, actionButtonClickProvider, toolbarContent, actions)

    /** [bind] with the navigation type read once here; the bar shows once bound (the toggle menu's starts hidden). */
    fun bind(
        viewModel: ToolbarViewModel,
        fragment: Fragment,
        item: Item?,
        navigationType: () -> com.synotec.core.features.navigation.types.NavigationType,
        actionButtonClickProvider: ClickActionProvider?,
        toolbarItem: () -> Item,
        actions: (action.NavAction) -> Unit,
    ) {
        // Made visible before binding, so a toolbar that starts hidden appears even before the
        // first state arrives.
        visibility = VISIBLE
        // navigationType is called once, here, and its result is wrapped for the itemNotifier
        // parameter; later changes to what it returns are not seen.
        bind(viewModel, fragment, item, com.google.firebase.messaging.g_2(navigationType()), actionButtonClickProvider, toolbarItem, actions)
    }

    /**
     * Only enables or disables actionButton; the click listener that bindActionButton sets on
     * actionClickArea is left as it is.
     */
    fun setActionButtonEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Chooses the provider, wires its click action to actionClickArea, then renders by type. For
     * example, with the cart feature on but item null, cartAction is null and clickProvider is
     * used. With the cart feature off, clickProvider is used as given.
     */
    fun ViewToolbarBinding.bindActionButton(
        fragment: Fragment,
        item: Item?,
        colors: ToolbarColors,
        clickProvider: ClickActionProvider?
    ) {
        // Stops the previous state's coroutine, so an old inbox or button job does not keep
        // updating views that this state replaces.
        actionButtonJob?.cancel()
        // Null when the cart feature is absent; the configured provider is then used unchanged.
        val feature = features.cart()
        // When the cart feature applies to the item, its action replaces the configured one
        val actionProvider: ClickActionProvider? = if (feature != null) {
            // The cart action is used only when the shop is not withheld, the item is present and
            // it matches the predicate. Otherwise the configured provider is kept.
            val cartAction = if (feature.isWithheld() || item == null || !ItemPredicate.matches(item, null)) null
            else CartActionHandler(feature.cartRepository) { c -> feature.addCart(item, c) }

            cartAction ?: clickProvider
        } else {
            clickProvider
        }
        // Set before the branches, so a null provider also clears the click listener.
        actionClickArea.setOnClickListener(actionProvider?.clickAction())
        // ActionButtonWithIndicatorConfig is tested first because the ClickActionProvider branch
        // takes every non-null provider. The else branch is reached only when actionProvider is
        // null.
        when (actionProvider) {
            is ActionButtonWithIndicatorConfig -> {
                // The inbox rendering needs both inboxEnabled and inboxVisible; an inbox config
                // that fails either check falls through to the hidden case.
                if (actionProvider is InboxActionButtonConfig && colors.inboxEnabled && colors.inboxVisible) {
                    // up=true shows actionButton, action=false makes the badge GONE, and
                    // inbox=false makes inboxButton GONE.
                    setVisibilities(true, false, false)
                    actionIcon.setColorFilter(colors.iconColor)
                    val imageLoader = ImageLoaders.byContext(actionIcon.context)
                    val request = ImageRequestBuilder(actionIcon.context)
                    request.data = colors.inboxIcon
                    request.target(actionIcon)
                    actionIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Error and placeholder are both the empty-inbox drawable, so a pending or
                    // failed load of colors.inboxIcon shows that icon.
                    request.errorResId = R.drawable.v_icon_inbox_empty
                    request.placeholderResId = R.drawable.v_icon_inbox_empty
                    imageLoader.enqueue(request.build())
                    actionBadge.setTextColor(colors.badgeTextColor)
                    // SRC_ATOP paints the badge color only where the background is drawn, which
                    // keeps its shape.
                    actionBadge.background.colorFilter =
                        PorterDuffColorFilter(colors.badgeColor, PorterDuff.Mode.SRC_ATOP)
                    // Scoped to the fragment's view lifecycle, so the job is cancelled when the
                    // view is destroyed. Each state change replaces the previous job.
                    actionButtonJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // Unlike runActionButton below, this call also gets the fragment and the
                        // state colors.
                        runInboxAction(
                            actionProvider,
                            this@AEGToolbar,
                            this@bindActionButton,
                            fragment,
                            colors
                        )
                    }
                } else if (actionProvider != null && actionProvider !is InboxActionButtonConfig) {
                    setVisibilities(true, false, false)
                    // Requires the provider's icon to be set; a null icon throws here.
                    actionIcon.setImageResource(actionProvider.icon!!)
                    // This branch takes its colors from the injected palette and uses white badge
                    // text, not the state's ToolbarColors.
                    actionIcon.setColorFilter(colorPalette.getColor(AegColorRole.Icon), PorterDuff.Mode.SRC_ATOP)
                    actionBadge.setTextColor(Color.WHITE)
                    actionBadge.background.colorFilter =
                        PorterDuffColorFilter(colorPalette.getColor(AegColorRole.Cta3), PorterDuff.Mode.SRC_ATOP)
                    // Replaces the previous job in the same way as the inbox branch.
                    actionButtonJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        runActionButton(
                            actionProvider,
                            this@AEGToolbar,
                            this@bindActionButton
                        )
                    }
                } else {
                    // Reached by a hidden or disabled inbox config; the button is hidden and
                    // its click handling cleared.
                    actionClickArea.setOnClickListener(null)
                    setVisibilities(false, false, false)
                    AppLogger.d("ActionButtonWithIndicatorConfig is not supported")
                }
            }
            is ClickActionProvider -> {
                // A plain provider gets a tinted icon and no coroutine, so actionButtonJob stays
                // the job cancelled above; its icon must also be non-null.
                setVisibilities(true, false, false)
                actionIcon.setColorFilter(colors.iconColor)
                actionIcon.setImageResource(actionProvider.icon!!)
            }
            else -> {
                // Only a null provider reaches here, and its click listener was already cleared
                // above.
                setVisibilities(false, false, false)
            }
        }
    }

    /**
     * Renders the subtitle, then either the text title or the logo. Nothing here hides titleText
     * or logoImage, so a view shown by an earlier state stays as it was.
     */
    fun ViewToolbarBinding.bindSubtitle(
        content: ToolbarContent,
        colors: ToolbarColors
    ) {
        // Kept local so the logo listener's failure path can reuse it with the same content and
        // colors.
        fun bindTitle() {
            val toolbarView = titleText
            toolbarView.visibility = VISIBLE
            toolbarView.text = content.content
            toolbarView.setTextColor(colors.textColor)
            applyTextStyle(
                toolbarView, fontsProvider.regular())
        }

        val subtitleView = binding.subtitleText
        subtitleView.setTextColor(colors.textColor)
        val subtitle = content.subtitle
        // Null, empty and whitespace-only subtitles all count as empty; for example, "  " hides
        // the view.
        val subTitleIsEmpty = subtitle.isNullOrBlank()
        subtitleView.visibility = if (subTitleIsEmpty) GONE else VISIBLE
        if (!subTitleIsEmpty) {
            subtitleView.text = subtitle
            // A selected subtitle is bold and any other is regular; the title always uses regular.
            applyTextStyle(subtitleView,
                if (content.selected) fontsProvider.bold() else fontsProvider.regular()
                )
        }

        // True shows the text title. False prefers the logo and falls back to the title
        // when there is no URL or loading fails.
        when (content.showsTitle) {
            true -> bindTitle()
            false -> {
                // With no URL, nothing is loaded and the text title shows at once.
                val logoUrl = colors.logoUrl
                if (logoUrl != null) {
                    val logoView = logoImage
                    val imageLoader = ImageLoaders.byContext(logoView.context)
                    val request = ImageRequestBuilder(logoView.context)
                    request.data = logoUrl
                    request.target(logoView)
                    request.listener = object : ImageStateListener {
                        override fun onLoaded(
                            data: Any?,
                            result: ImageResult?
                        ) {
                            // The logo is made visible only after a successful load.
                            logoImage.isVisible = true
                        }

                        override fun onFailed(
                            data: Any?,
                            throwable: Throwable?
                        ) {
                            // A failed load falls back to the text title, which bindTitle makes
                            // visible.
                            bindTitle()
                        }
                    }
                    request.prepare()
                    imageLoader.enqueue(request.build())
                } else {
                    bindTitle()
                }
            }
        }
    }

    /** [setVisibilities] as the schedule collector calls it. */
    fun setButtonVisibilities(up: Boolean?, action: Boolean, inbox: Boolean?) = setVisibilities(up, action, inbox)

    /**
     * A null up or inbox leaves that view untouched. up=false uses INVISIBLE, so actionButton
     * keeps its space in the layout, while action and inbox use GONE. Returns the binding so calls
     * can chain.
     */
    fun setVisibilities(
        up: Boolean?,
        action: Boolean,
        inbox: Boolean?
    ): ViewToolbarBinding {
        val toolbarBinding = binding
        up?.let { toolbarBinding.actionButton.visibility = if (it) VISIBLE else INVISIBLE }
        toolbarBinding.actionBadge.visibility = if (action) VISIBLE else GONE
        inbox?.let { toolbarBinding.inboxButton.visibility = if (it) VISIBLE else GONE }
        return toolbarBinding
    }

}
