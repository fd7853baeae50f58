package diagnostics.sdk.ui

import android.view.View
import androidx.compose.runtime.Composer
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
        ScreenComposables.SdkVersionRow(captured as SdkVersion, composer, Z.b_2.B(1))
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
        if (fragment.screenArgs().screenType == TopicScreenType.SUBSCRIBED) {
          // On the subscribed-topics screen the switch shows the state but cannot be toggled.
          topicSwitch.isEnabled = false
        }
        val descriptionView = binding.topicDescription
        val description = item.description
        descriptionView.text = description
        // An empty description hides the view instead of leaving a blank line.
        descriptionView.visibility = if (description.length <= 0) View.GONE else View.VISIBLE
        // The listener captures this item and binding, so each bind installs a fresh one.
        topicSwitch.setOnClickListener(ActionClickListener(fragment, item, binding, 1))
        Unit
      }
      2 -> {
        val composer = first as Composer
        second as Int
        PageComposables.PageContent(captured as PageModel, composer, Z.b_2.B(1))
        Unit
      }
      3 -> {
        val composer = first as Composer
        second as Int
        LabelComposables.Label(captured as String, composer, Z.b_2.B(1))
        Unit
      }
      4 -> {
        val composer = first as Composer
        second as Int
        ContentComposables.Wrapped(captured as h0.c_2, composer, Z.b_2.B(7))
        Unit
      }
      5 -> {
        // Drag start: starts listening for events once, then sends the start position
        // shifted back by the initial delta.
        val startEvent = first as E0.q_2
        val initialDelta = second as r0.a_2
        val node = captured as h9.k_2
        if (node.u.invoke(startEvent) as Boolean) {
          // node.z keeps the listener from being started twice, and node.x is created only on
          // first use.
          if (!node.z) {
            if (node.x == null) {
              node.x = pe.i_2.a(Int.MAX_VALUE, 6, null)
            }
            node.z = true
            tf.D_2.A(node.u0(), null, null, h9.y_2(node, null), 3)
          }
          val delta = initialDelta.a
          val position = startEvent.c
          // Each delta component takes the sign of the matching position component. signum(0) is
          // 0, so a zero coordinate drops that axis. Example: position (-3, 4) and delta (2, 2)
          // give (-2, 2).
          val xSign = Math.signum(Float.fromBits((position shr 32).toInt()))
          val ySign = Math.signum(Float.fromBits((position and 0xffffffffL).toInt()))
          val x = Float.fromBits((delta shr 32).toInt()) * xSign
          val y = Float.fromBits((delta and 0xffffffffL).toInt()) * ySign
          // x is repacked into the high 32 bits and y into the low 32, matching how position is
          // unpacked above.
          val adjustedStart = r0.a_2.g(
            position,
            (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32),
          )
          // Nothing is sent while node.x is still null.
          node.x?.q(h9.n_2(adjustedStart))
        }
        Unit
      }
      6 -> {
        val event = first as Event
        val other = second as Event
        when (captured as EventOrder) {
          // Sorts ascending by start time; ties give 0.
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
        // Tracking happens first, so the channel is recorded even if opening the link throws.
        handler.tracker.track(ChannelEvent(channel))
        handler.openLink(link)
        Unit
      }
      8 -> {
        val sequence = first as CharSequence
        val start = second as Int
        val index = sequence.indexOfAny(captured as CharArray, start, false)
        // indexOfAny returns -1 when nothing matches. Each match is a single character, hence
        // length 1.
        if (index >= 0) Pair(index, 1) else null
      }
      9 -> {
        val sequence = first as CharSequence
        val start = second as Int
        // Gives the index and length of the first string matched at or after start, or null when
        // none matches.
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
        val element = second as Ld.g_2
        val key = element.key
        val collectElement = (captured as xf.w_2).e.T(key)
        if (key === tf.x_2.e) {
          val collectJob = collectElement as tf.h0_2?
          var job: tf.h0_2? = element as tf.h0_2
          var emissionParentJob: tf.h0_2? = null
          // Climbs parent handles from the emitting Job until it meets the collector's Job or a
          // Job that is not a yf.o_2. A missing parent ends the walk with null.
          while (job != null) {
            if (job === collectJob || job !is yf.o_2) {
              emissionParentJob = job
              break
            }
            val parentHandle = tf.n0_2.e.get(job) as tf.n_2?
            job = parentHandle?.parent
          }
          if (emissionParentJob !== collectJob) {
            throw IllegalStateException(
              "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                emissionParentJob + ", expected child of " + collectJob +
                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
          }
          // The Job is counted only when the collector also has one.
          if (collectJob != null) {
            count++
          }
        } else if (element !== collectElement) {
          // Int.MIN_VALUE marks a mismatch. The few later increments keep it far below any real
          // count.
          count = Int.MIN_VALUE
        } else {
          count++
        }
        count
      }
      else -> {
        val name = first as String
        val selectedValue = second as String
        (captured as (Any?, Any?) -> Any?)(name, selectedValue)
        Unit
      }
    }
}
