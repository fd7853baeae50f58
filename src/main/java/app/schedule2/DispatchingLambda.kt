/*
 * Supplies one value on demand from a captured target, with the integer kind set at construction
 * choosing how the target is read. Nearly every kind casts the target to a particular fragment
 * class and returns its arguments bundle, throwing when the fragment has none. Kind 15 instead
 * returns the type held by a type projection. Any kind with no branch of its own, including
 * negative numbers, goes to the else branch. The kind and target must therefore be created as a
 * matching pair, or the cast throws ClassCastException.
 */
package app.schedule2

import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import com.synotec.maps.image.MapFragment
import com.synotec.maps.interactive.ui.InteractiveMapFragment
import com.synotec.source.feature.event.EventFragment
import com.synotec.source.feature.inbox.InboxFragment
import com.synotec.source.feature.inbox.detail.InboxDetailFragment
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.feature.startup.SplashFragment
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import com.synotec.source.feature.url.InternalUrlFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.synotec.source.tutorial.ui.banner.BannerTutorialFragment
import com.synotec.source.tutorial.ui.paging.PagingTutorialFragment
import com.synotec.source.tutorial.ui.popup.PopupTutorialFragment

/**
 * Both fields are fixed at construction and exposed as plain JVM fields. Target is nullable, but
 * no branch handles null, so a null target makes the first cast throw instead of returning null.
 */
class DispatchingLambda(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    /**
     * Each call reads the target again. A fragment whose arguments are set or replaced after
     * construction therefore yields its current bundle, not one captured earlier.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val f = target as ScheduleGridFragment
                val args = f.arguments
                // The elvis either returns a non-null bundle or throws IllegalStateException
                // naming the fragment, so callers never get null from a fragment kind. For
                // example, kind 0 on a schedule grid fragment created without arguments throws
                // here.
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            1 -> {
                val f = target as ScheduleListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            2 -> {
                val f = target as MyScheduleFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            3 -> {
                val f = target as MyScheduleGridFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            4 -> {
                val f = target as MyScheduleListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            5 -> {
                val f = target as BannerTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            6 -> {
                val f = target as EventFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            7 -> {
                val f = target as SettingsFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            8 -> {
                val f = target as PagingTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            9 -> {
                val f = target as TokenDetailFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            10 -> {
                val f = target as PopupTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            11 -> {
                val f = target as InboxFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            12 -> {
                val f = target as SplashFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            // Kind 13 has no branch in this when, so it lands in the else branch below. The
            // numbering also skips 16, 18 to 20, 23 and 25 to 27.
            14 -> {
                val f = target as InboxDetailFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            15 -> {
                // Kind 15 is the only branch that does not read fragment arguments. It returns the
                // projection's type as is, without the null check the fragment kinds apply.
                val p = target as TypeProjection
                val type = p.type
                return type
            }
            17 -> {
                val f = target as TopicSubscriptionFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            21 -> {
                val f = target as MapFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            22 -> {
                val f = target as InternalUrlFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            24 -> {
                val f = target as TalneTroFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            28 -> {
                val f = target as InteractiveMapFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            else -> {
                // Reached for every kind not listed above, such as 13, 16 or 30, all of which are
                // read as the lineup list fragment. A target of any other class throws
                // ClassCastException here.
                val f = target as LineupListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
        }
    }
}
