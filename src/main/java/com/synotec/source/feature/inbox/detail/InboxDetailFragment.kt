/*
 * Shows one inbox notification in detail. The texts, colours and link button are filled straight
 * from the notification in the navigation arguments, while two coroutines on the activity-scoped
 * detail view model call load and loadDetails in the background. The view model's unread-count and
 * mark-as-read-error LiveData are observed only for the view's lifetime: the first updates the
 * inbox tab badge on the bottom bar, and the second shows a toast. Open and close page-view events
 * are logged on resume and pause.
 */
package com.synotec.source.feature.inbox.detail

import app.core.Dispatcher
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import base.ScheduleBaseFragment
import base.showBadge
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.databinding.FragmentInboxDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import analytics.events.CustomPageViewEvent
import analytics.events.PageAction
import analytics.events.PageType
import inbox.InboxArgs
import inboxdetail.InboxDetailViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.Navigator
import app.richcontent2.Painter
import palette.AegColorPalette
import app.data.KeywordNormalizer
import wristband.WristbandViewModel as LineupSharedViewModel
import viewbinding.ViewBindingProperty

@AndroidEntryPoint(ScheduleBaseFragment::class)
class InboxDetailFragment : Hilt_InboxDetailFragment() {
    val binding by ViewBindingProperty(FragmentInboxDetailBinding::class.java, this)

    private val sharedViewModel by activityViewModels<LineupSharedViewModel>()
    /**
     * Shared at activity scope, so every fragment of the activity that asks for it gets this same
     * instance, and its state outlives this fragment.
     */
    val detailViewModel by activityViewModels<InboxDetailViewModel>()

    @Inject lateinit var paletteViewPainter: Painter
    @Inject lateinit var aegColorPalette: AegColorPalette
    @Inject lateinit var analyticsManager: Dispatcher
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var backgroundImageProvider: BackgroundImageProvider
    @Inject lateinit var appDomainSettingsProvider: KeywordNormalizer

    /** The settings and palette under the names ActionThunk kind 12 reads. */
    val adsProvider get() = appDomainSettingsProvider
    val palette get() = aegColorPalette

    /** The tabs of the shell's bottom bar. */
    private val KeywordNormalizer.tabAlwaysIn get() = (activity as MainActivity).detailViewModel.state.value.mainState.tabs

    private val navArgs by navArgs<InboxArgs>()

    /** The toolbar's view model and the arguments under the names the toolbar lambda (LambdaDispatcher kind 7) reads. */
    val toolbarViewModel: LineupSharedViewModel get() = sharedViewModel
    val args: InboxArgs get() = navArgs

    override fun onPause() {
        // Close is logged before super.onPause and open after super.onResume, so each visible span
        // is bracketed by one OPEN and one CLOSE event.
        analyticsManager.logEvent(CustomPageViewEvent(PageType.INBOX_DETAIL, PageAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(CustomPageViewEvent(PageType.INBOX_DETAIL, PageAction.OPEN))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        val viewModel = detailViewModel

        viewModel.loadUnreadMessages
            .observe(viewLifecycleOwner) { count ->
                bottomNavigationView?.apply {
                    showBadge(R.id.inboxFragment, badgeCount = count)
                    // Whether the badge stays depends on the tabs the shell shows right now: if no
                    // tab has the inbox id, the badge set just above is removed again.
                    if (appDomainSettingsProvider.tabAlwaysIn.any { it.id == R.id.inboxFragment }) {
                        showBadge(R.id.inboxFragment, badgeCount = count)
                    } else {
                        removeBadge(R.id.inboxFragment)
                    }
                }
            }

        val notification = navArgs.notification

        // Both loads run in the view model's scope, not the view's, so they keep going if the view
        // is destroyed before they finish.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.load(notification)
        }

        val data = navArgs.notification

        // loadDetails gets the same notification as load, but the two coroutines are launched
        // separately, so the order in which they finish is not fixed.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.loadDetails(data)
        }

        binding.sendTimeText.apply {
            text = data.sendTime
            setTextColor(data.sendTimeTextColor)
        }

        binding.titleText.apply {
            text = data.title
            setTextColor(data.titleTextColor)
        }

        binding.subtitleText.apply {
            text = data.subtitle
            setTextColor(data.titleTextColor)
            // A blank subtitle, whether empty or whitespace only, removes the row from layout
            // instead of leaving an empty gap.
            visibility = if (data.subtitle.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        binding.bodyText.apply {
            text = data.text
            setTextColor(data.titleTextColor)
        }

        // Each emission shows a short toast; the observer is dropped with the view.
        viewModel.markAsReadError
            .observe(viewLifecycleOwner) {
                Toast.makeText(binding.root.context, "Mark As Read Error Occurred", Toast.LENGTH_SHORT).show()
            }

        // The link button shows only for a URL that is non-empty after trimming. A null, empty or
        // whitespace-only url falls to the elvis branch and hides the button; for example, "  "
        // trims to "" and takeIf drops it.
        data.url?.trim()?.takeIf { it.isNotEmpty() }?.let { url ->
            binding.linkButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    navigator.open(url)
                }
            }
        } ?: binding.linkButton.apply {
            visibility = View.GONE
        }

        paletteViewPainter.paint(binding.root)

        // A background is applied only when the arguments carry an item. With none, the root keeps
        // its default background.
        navArgs.item?.let { backgroundImageProvider.applyBackground(it, navArgs.navigationType, binding.root) }
    }
}
