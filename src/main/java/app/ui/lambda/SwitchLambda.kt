/*
 * Packs many small zero-argument actions into one Function0 class, choosing the behaviour by
 * caseIndex and reading the two untyped slots target and capture as whatever each kind needs. The
 * kinds look up view-model factories for fragments, resolve a pinnable container, fall back to a
 * default source result, detach views, listeners and observers, sync a text field value into
 * state, and compute a bounding rect for a node coordinator. The file-level suppression lets the
 * code compile against Compose members that are internal to their modules, such as the view
 * handler maps and node coordinator fields. The secondary constructor always produces kind 28,
 * which, like any unlisted index, is handled by the else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.ui.lambda

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.FocusableNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.synotec.appreview.ui.InAppReviewFragment
import com.synotec.source.feature.event.EventFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.tutorial.ui.banner.BannerTutorialFragment
import holder.SourceHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import observer.LifecycleEntryObserver
import result.SourceResult

/**
 * Each kind casts target and capture to its own types, so a caseIndex paired with the wrong
 * objects throws ClassCastException at the first cast.
 */
class SwitchLambda(
    // 람다의 종류를 구분하는 index
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val capture: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds kind 28, which has no branch of its own and so is served by the else branch. The
     * provider must be a Lambda subclass, or the cast throws ClassCastException.
     */
    constructor(rectProvider: Function0<*>, coordinator: NodeCoordinator) :
        this(28, rectProvider as Lambda<*>, coordinator)

    /**
     * Kinds that only cause side effects return Unit; the others return the value they compute,
     * which may be null.
     */
    override fun invoke(): Any? {
        // Kinds 0, 5, 13-19, 21 and 27 have no branch here, so they fall through to the else branch.
        when (caseIndex) {
            1 -> {
                val local = LocalPinnableContainer
                // The pinnable container is read from the composition local and handed back
                // through the ref.
                // foundation 1.10 keeps this lookup in FocusableNode.
                val container = (capture as FocusableNode).currentValueOf(local)
                // The container found through the node is written into the ref passed as target,
                // and the kind itself returns Unit.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = container
                return Unit
            }
            // Kinds 2, 3, 6 to 12 and 25 all go through defaultFactory and differ only in the
            // fragment type. The cast checks that type, and the fragment's own factory is used
            // only as the fallback.
            2 -> return defaultFactory(capture, target as ScheduleGridFragment)
            3 -> return defaultFactory(capture, target as ScheduleListFragment)
            // Returns the holder source's current result. It falls back to capture when the source
            // is null or current() gives null. In that case capture must be a non-null
            // SourceResult, or the cast throws.
            4 -> {
                val source = (target as SourceHolder).source
                var result: SourceResult? = source?.current()
                if (result == null) {
                    result = capture as SourceResult
                }
                return result
            }
            6 -> return defaultFactory(capture, target as MyScheduleFragment)
            7 -> return defaultFactory(capture, target as MyScheduleGridFragment)
            8 -> return defaultFactory(capture, target as MyScheduleListFragment)
            9 -> return defaultFactory(capture, target as BannerTutorialFragment)
            10 -> return defaultFactory(capture, target as EventFragment)
            11 -> return defaultFactory(capture, target as SettingsFragment)
            12 -> return defaultFactory(capture, target as TokenDetailFragment)
            20 -> {
                val view = target as AndroidComposeView
                val group: ViewGroup = view.androidViewsHandler
                val holder = capture as AndroidViewHolder
                // Removes the holder from the handler's view group inside the layout pass, then
                // drops both map entries. The layout node removed from holderToLayoutNode is used
                // as the key to remove from layoutNodeToHolder. The accessibility flag is set back
                // to 0, the platform's IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                group.removeViewInLayout(holder)
                view.androidViewsHandler.layoutNodeToHolder
                    .remove(view.androidViewsHandler.holderToLayoutNode.remove(holder))
                holder.importantForAccessibility = 0
                return Unit
            }
            22 -> {
                // ViewCompositionStrategy's attach listeners are anonymous classes.
                (target as AbstractComposeView).removeOnAttachStateChangeListener(capture as View.OnAttachStateChangeListener)
                return Unit
            }
            // Does the same as kind 22: it detaches the given attach-state listener from the
            // compose view.
            23 -> {
                (target as AbstractComposeView).removeOnAttachStateChangeListener(capture as View.OnAttachStateChangeListener)
                return Unit
            }
            // Unregisters the captured observer from the lifecycle passed as target.
            24 -> {
                val observer = capture as LifecycleEntryObserver
                (target as androidx.lifecycle.Lifecycle).removeObserver(observer)
                return Unit
            }
            25 -> return defaultFactory(capture, target as InAppReviewFragment)
            // Writes the new value into the state only when its selection or its composition
            // differs from the stored one. If both are equal, nothing is written, even when the
            // text itself differs.
            26 -> {
                val value = target as TextFieldValue
                @Suppress("UNCHECKED_CAST")
                val state = capture as MutableState<TextFieldValue>
                val selection = state.value.selection
                if (value.selection == selection) {
                    val composition = state.value.composition
                    if (value.composition != composition) {
                        state.value = value
                    }
                } else {
                    state.value = value
                }
                return Unit
            }
            else -> {
                // Serves kind 28 and every other index without a branch. A non-null rect from the
                // provider wins. Failing that, it returns a rect at the origin sized to the
                // coordinator, for example 100 by 40 gives Rect(0, 0, 100, 40), but only while the
                // coordinator's tail is attached; otherwise it returns null.
                val rectProvider = target as Lambda<*>?
                var rect: Rect?
                if (rectProvider != null) {
                    rect = (rectProvider as Function0<*>).invoke() as Rect?
                    if (rect != null) {
                        return rect
                    }
                }
                var coordinator: NodeCoordinator? = capture as NodeCoordinator
                // Capture must be a non-null NodeCoordinator here; the cast fails on null before
                // the !! is reached.
                if (!coordinator!!.tail.isAttached) {
                    coordinator = null
                }
                rect = if (coordinator != null) {
                    Rect(Offset.Zero, coordinator.size.toSize())
                } else {
                    null
                }
                return rect
            }
        }
    }

    private companion object {
        /**
         * Reading the Lazy's value creates the owner if it has not been created yet. The owner's
         * default factory is preferred when the owner implements
         * HasDefaultViewModelProviderFactory; otherwise the fragment's own default factory is
         * returned.
         */
        fun defaultFactory(holder: Any?, fragment: Fragment): Any? {
            val holder1 = holder as Lazy<*>
            val owner = holder1.value as ViewModelStoreOwner
            val savedStateHandleSupport: HasDefaultViewModelProviderFactory? =
                owner as? HasDefaultViewModelProviderFactory
            val factoryPromise = savedStateHandleSupport?.defaultViewModelProviderFactory
            return factoryPromise ?: fragment.defaultViewModelProviderFactory
        }
    }
}
