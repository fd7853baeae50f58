/*
 * Runs one small action chosen by kind against the target given at construction, casting target to
 * the type that kind expects, so a mismatched pair throws ClassCastException. Some kinds compute a
 * value from the target, and others act on it and return Unit. Any kind without its own branch
 * falls to the last branch, which needs a MapTutorialDialogFragment.
 */
package app.tasks

import actions.Action
import android.view.View
import builders.BuilderAction
import callbacks.Callbacks
import com.synotec.maps.tutorial.ui.MapTutorialDialogFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.grid.view.NestedScrollableHost
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.tutorial.ui.banner.BannerTutorialFragment
import com.synotec.source.tutorial.ui.popup.PopupTutorialFragment
import descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import events.EmptyEvent
import holder.Holder
import app.presents.home.ItemsViewModel
import kotlin.reflect.KType
import navigation.UriPattern
import savedstate.Observer
import androidx.savedstate.SavedStateRegistryOwner
import selection.Entity
import serializers.PolymorphicSerializer
import support.buildSerialDescriptor
import tracking.Holder2
import tutorial.TutorialEvent
import views.ViewUtils
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.utils.EnqueueRunnable
import zoom.Scaler

class LambdaDispatcher(private val kind: Int, private val target: Any?) : () -> Any? {

  override fun invoke(): Any? = when (kind) {
    // Keeps the items that are not in excluded, in their original order, reading both values at
    // the moment of the call.
    0 -> with(target as Entity) {
      items.value.filter { excluded.value.contains(it).not() }
    }

    1 -> (target as ScheduleGridFragment).requireParentFragment()

    3 -> NestedScrollableHost.findParentViewPager((target as NestedScrollableHost).parent)

    4 -> {
      (target as Callbacks).send(EmptyEvent)
      Unit
    }

    5 -> (target as ScheduleListFragment).requireParentFragment()

    7 -> (target as MyScheduleGridFragment).requireParentFragment()

    8 -> (target as MyScheduleListFragment).requireParentFragment()

    // Cancelling the job and then clearing it makes a second call a no-op. Kinds 14 and 23 do the
    // same on their own holders.
    9 -> with(target as Holder) {
      job?.cancel(null)
      job = null
    }

    10 -> UriPattern((target as String), null, null)

    11 -> {
      val serializer = target as PolymorphicSerializer
      // Builds an open polymorphic descriptor with no type parameters and wraps it together with
      // the serializer's base class.
      val descriptor = buildSerialDescriptor(
        "kotlinx.serialization.Polymorphic",
        PolymorphicKind.OPEN,
        emptyArray<SerialDescriptor>(),
        BuilderAction(9, serializer)
      )
      ContextDescriptor(descriptor, serializer.baseClass)
    }

    // The list's first element must be a KType, and an empty list throws
    // IndexOutOfBoundsException.
    12 -> ((target as ArrayList<*>)[0] as KType).classifier

    13 -> with(target as BannerTutorialFragment) {
      // The event carries the tutorial index and id from the fragment's arguments and is
      // dispatched before j runs.
      tutorialViewModel.value.dispatch(TutorialEvent(args().index, args().tutorial.tutorialId))
      j()
    }

    14 -> with(target as ItemsViewModel) {
      job?.cancel(null)
      job = null
    }

    16 -> with(target as TokenDetailFragment) {
      navigator.navigate(
        Action()
      )
      Unit
    }

    17 -> (target as PopupTutorialFragment).j()

    18 -> (target as Array<*>).iterator()

    19 -> (target as Iterable<String>).iterator()

    20 -> with(target as SavedStateRegistryOwner) { lifecycle.addObserver(Observer(this)) }

    // Gives a fiftieth of the maximum scale, so a maxScale of 5 yields 0.1.
    21 -> (target as Scaler).scaleView.maxScale / 50f

    23 -> with(target as Holder2) {
      job?.cancel(null)
      job = null
    }

    26 -> {
      ViewUtils.dispatch(target as View, 13)
      Unit
    }

    27 -> {
      EnqueueRunnable.enqueue(target as WorkContinuationImpl)
      Unit
    }

    else -> (target as MapTutorialDialogFragment).j()
  }

}
