/*
 * Runs many unrelated two-argument callbacks behind one function type, choosing the branch from
 * the variant and casting the captured value to what that branch needs. Some branches recompose
 * one composable from its captured argument. Others bind a topic row, compare events by start
 * time, find delimiters in text, update the view model state, or track a channel and then open a
 * link. Branch 11 counts the context elements an emitter shares with a flow collector and throws
 * when the emitting Job does not descend from the collector's Job. Any variant without a branch
 * forwards both arguments to the captured function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package diagnostics.sdk.ui

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import app.ui.handlers2.ActionClickListener
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.presents.data.model.Event
import com.synotec.source.databinding.ItemSubscriptionTopicBinding
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import composables.ScreenComposables
import kotlinx.coroutines.flow.update
import labels.LabelComposables
import links.LinkClickHandler
import pagemodel.PageModel
import pages.PageComposables
import palette.PaletteViewPainter
import sdkmodel.SdkVersion
import settings.EventOrder
import topics.TopicItem
import tracking.ChannelEvent
import uistate.ScreenUiState
import viewmodels.ScreenStateViewModel
import wrappers.ContentComposables

/**
 * Two-argument callbacks; [variant] selects the behaviour and [captured] holds the captured value.
 */
class DispatchLambda(
  private val variant: Int,
  private val captured: Any?,
) : (Any?, Any?) -> Any? {

  /**
   * The first argument is dropped; only variant and captured are kept.
   */
  constructor(ignored: Int, variant: Int, captured: Any?) : this(variant, captured)

  override fun invoke(first: Any?, second: Any?): Any? =
    when (variant) {
      0 -> {
        val composer = first as Composer
        second as Int
        // The incoming flags are ignored and fresh flags are derived from 1; branches 2 and 3 do
        // the same, and branch 4 uses 7.
        ScreenComposables.SdkVersionRow(captured as SdkVersion, composer, updateChangedFlags(1))
        Unit
      }
      1 -> {
        val item = first as TopicItem
        val binding = second as ItemSubscriptionTopicBinding
        val fragment = captured as TopicSubscriptionFragment
        val painter = fragment.painter
        val root = binding.root
        PaletteViewPainter.paint(painter, root)
        binding.topicTitle.text = item.title
        val topicSwitch = binding.topicSwitch
        topicSwitch.isChecked = item.subscribed
        // The switch is disabled only on the subscribed screen, and this code never enables it
        // again.
        if (fragment.screenArgs().screenType == TopicScreenType.SUBSCRIBED) {
          topicSwitch.isEnabled = false
        }
        val descriptionView = binding.topicDescription
        val description = item.description
        descriptionView.text = description
        // An empty description hides the view, so no blank line takes up space.
        descriptionView.visibility = if (description.length <= 0) View.GONE else View.VISIBLE
        // The listener gets the fragment, item and binding, so a tap acts on this row's topic.
        topicSwitch.setOnClickListener(ActionClickListener(fragment, item, binding, 1))
        Unit
      }
      2 -> {
        val composer = first as Composer
        second as Int
        PageComposables.PageContent(captured as PageModel, composer, updateChangedFlags(1))
        Unit
      }
      3 -> {
        val composer = first as Composer
        second as Int
        LabelComposables.Label(captured as String, composer, updateChangedFlags(1))
        Unit
      }
      4 -> {
        val composer = first as Composer
        second as Int
        ContentComposables.Wrapped(captured as ComposableLambda, composer, updateChangedFlags(7))
        Unit
      }
      // Comparator by start time, ascending: 1 if the first event starts later, -1 if earlier and
      // 0 on a tie. For example, starts 500 and 200 give 1.
      6 -> {
        val event = first as Event
        val other = second as Event
        when (captured as EventOrder) {
          EventOrder.START_TIME ->
            if (event.startAtMillis > other.startAtMillis) {
              1
            } else if (event.startAtMillis < other.startAtMillis) {
              -1
            } else {
              0
            }
        }
      }
      7 -> {
        val link = first as String
        val channel = second as String
        val handler = captured as LinkClickHandler
        handler.tracker.track(ChannelEvent(channel))
        handler.openLink(link)
        Unit
      }
      // Returns the next match's index and length, or null when there is none. For "a,b" with
      // [','] from 0, it gives (1, 1).
      8 -> {
        val sequence = first as CharSequence
        val start = second as Int
        val index = sequence.indexOfAny(captured as CharArray, start, false)
        if (index >= 0) Pair(index, 1) else null
      }
      // For "a::b" with ["::"] from 0, findAnyOf gives (1, "::"), which is returned as (1, 2).
      9 -> {
        val sequence = first as CharSequence
        val start = second as Int
        sequence.findAnyOf(captured as List<String>, start, false)
          ?.let { Pair(it.first, it.second.length) }
      }
      10 -> {
        val firstValue = first as Int
        val secondValue = second as Int
        (captured as ScreenStateViewModel).uiState.update {
          ScreenUiState.copyWith(
            it, false, 0, true, null, null, false, firstValue, null, 0, null, secondValue, 1911,
          )
        }
        Unit
      }
      11 -> {
        // Counts context elements shared with the collector; an emitting Job must descend
        // from the collector's Job.
        var count = first as Int
        val element = second as CoroutineContext.Element
        val key = element.key
        val collectElement = (captured as SafeCollector<*>).collectContext[key]
        if (key === Job.Key) {
          val collectJob = collectElement as Job?
          var job: Job? = element as Job
          var emissionParentJob: Job? = null
          // Climbs from the emitting Job through ScopeCoroutine parents and stops at the
          // collector's Job or at the first Job that is not a ScopeCoroutine. An emission inside
          // coroutineScope within the collector climbs from that scope to the collector's Job.
          while (job != null) {
            if (job === collectJob || job !is ScopeCoroutine<*>) {
              emissionParentJob = job
              break
            }
            val parentHandle = (job as JobSupport).parentHandle
            job = parentHandle?.parent
          }
          if (emissionParentJob !== collectJob) {
            throw IllegalStateException(
              "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                emissionParentJob + ", expected child of " + collectJob +
                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
          }
          // The Job counts as shared only when the collector has a Job of its own.
          if (collectJob != null) {
            count++
          }
        } else if (element !== collectElement) {
          count = Int.MIN_VALUE
        } else {
          count++
        }
        count
      }
      else -> {
        // Any other variant passes the name and selected value to the captured two-argument
        // function.
        val name = first as String
        val selectedValue = second as String
        (captured as (Any?, Any?) -> Any?)(name, selectedValue)
        Unit
      }
    }
}
