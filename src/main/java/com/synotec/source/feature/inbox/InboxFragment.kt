/*
 * Shows the notification inbox as a list and logs INBOX page-view OPEN and CLOSE events around
 * resume and pause. onViewCreated colors the root from an optional stored setting, paints it and
 * applies the background image for the argument item. It then observes the activity-scoped
 * StartupViewModel's adsLiveData and notifications and builds the RecyclerView with an
 * InboxAdapter. Each row's binder gets the badge text color, a delete action bound to that view
 * model, and an InboxFragmentCallback. Finally, the scroll manager is attached with the item id,
 * the list and the toolbar's scrolling views.
 */
package com.synotec.source.feature.inbox

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import theme.AegColorPalette
import app.theme.AegColorRole
import background.BackgroundImageProvider
import app.decoration.LineDividerDecoration
import app.graphics.ColorParser
import app.inbox.InboxAdapter
import app.inbox.InboxDiffCallback
import app.inbox.InboxFragmentCallback
import app.inbox.NotificationBindingInflater
import app.inbox.NotificationItemBinder
import app.navigation.Navigator
import app.richcontent2.Painter
import app.richcontent2.RichContentUtils
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import wristband.WristbandViewModel as SharedViewModel
import ui.ads.AdsScrollController
import app.util.ClampUtils
import app.core.Dispatcher
import com.synotec.source.databinding.FragmentInboxBinding
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class InboxFragment : Hilt_InboxFragment(4) {

    @Inject
    lateinit var paletteViewPainter: Painter

    @Inject
    lateinit var aegColorPalette: AegColorPalette

    /**
     * Same type as aegColorPalette; this one supplies the background and divider colors, while
     * aegColorPalette supplies the row text color.
     */
    @Inject
    lateinit var palette: AegColorPalette

    @Inject
    lateinit var analyticsManager: Dispatcher

    /**
     * Used here only as the source passed to readSetting for the two inbox color settings.
     */
    @Inject
    lateinit var adsProvider: app.data.KeywordNormalizer

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var topBarsScrollManager: AdsScrollController

    @Inject
    lateinit var navigator: Navigator

    val binding: FragmentInboxBinding by bindingdelegate.ViewBindingDelegate(FragmentInboxBinding::class.java, this)

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Activity-scoped, so notifications and deletions are shared with other fragments of the same
     * activity and outlive this fragment's view.
     */
    internal val inboxViewModel: app.inbox.StartupViewModel by activityViewModels()

    val itemViewModel: app.inbox.InboxFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, unlike the two InboxFragmentCallback objects built
     * afresh in each onViewCreated.
     */
    val inboxCallback = InboxFragmentCallback(this, 0)

    /** The toolbar's view model, the arguments and the options' callback under the names the toolbar lambda (LambdaDispatcher kind 5) reads. */
    val toolbarViewModel: SharedViewModel get() = sharedViewModel
    val args: app.inbox.InboxFragmentArgs get() = itemViewModel
    val inboxListener: InboxFragmentCallback get() = inboxCallback

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(
            analytics.events.CustomPageViewEvent(
                analytics.events.PageType.INBOX,
                analytics.events.PageAction.OPEN
            )
        )
    }

    override fun onPause() {
        analyticsManager.logEvent(
            analytics.events.CustomPageViewEvent(
                analytics.events.PageType.INBOX,
                analytics.events.PageAction.CLOSE
            )
        )
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            root.apply {
                // This call goes through app.settings.ClampUtils, a different class from the
                // imported app.util.ClampUtils used for the badge color; null is the default when
                // nothing is stored.
                val backgroundSetting = app.settings.ClampUtils.readSetting(
                    adsProvider = adsProvider,
                    settingKey = app.settings.MessageInboxColorSetting.KEY,
                    defValue = null
                )
                background = ColorDrawable(
                    ColorParser.parseOrDefault(palette.getColor(AegColorRole.BACKGROUND), backgroundSetting)
                )
            }

            // Painted after the background drawable is set on the same root view.
            paletteViewPainter.paint(root)

            with(itemViewModel) {
                // Inside this block, item and navigationType are the navigation arguments'
                // properties.
                backgroundImageProvider.applyBackground(item, navigationType, root)
            }

            inboxViewModel.adsLiveData
                .observe(viewLifecycleOwner, app.schedule.ui.ObserverLambda(3, app.dispatch.LambdaDispatcher(5, binding, this@InboxFragment)))

            recyclerView.apply {
                // LinearLayoutManager lays rows out vertically by default.
                layoutManager = LinearLayoutManager(requireContext())

                val badgeColorSetting = ClampUtils.readSetting(
                    adsProvider = adsProvider,
                    settingKey = app.settings.MessageInboxBadgeColorSetting.KEY,
                    defValue = null
                )
                // The badge color setting is parsed together with the palette's TEXT color, and
                // the result becomes the text color handed to every row's binder.
                val textColor = ColorParser.parseOrDefault(aegColorPalette.getColor(AegColorRole.TEXT), badgeColorSetting)

                // The bound reference inboxViewModel::deleteNotification means a row's delete
                // action goes straight to the activity-scoped view model.
                adapter = InboxAdapter(
                    InboxDiffCallback,
                    NotificationBindingInflater(0),
                    NotificationItemBinder(
                        paletteViewPainter,
                        textColor,
                        inboxViewModel::deleteNotification,
                        InboxFragmentCallback(this@InboxFragment, 2)
                    )
                )

                addItemDecoration(
                    LineDividerDecoration(
                        context = context,
                        color = palette.getColor(AegColorRole.DIVIDER)
                    )
                )
            }

            // The adapter is set before this observer is registered; LiveData hands it the latest
            // value once the view lifecycle is started.
            inboxViewModel.notifications.observe(viewLifecycleOwner, app.schedule.ui.ObserverLambda(3, InboxFragmentCallback(this@InboxFragment, 1)))
        }

        with(binding) {
            // When the arguments carry no item, the id passed is null.
            topBarsScrollManager.attachScrollListener(
                itemViewModel.item?.id,
                recyclerView,
                RichContentUtils.scrollingViews(toolbar)
            )
        }
    }
}
