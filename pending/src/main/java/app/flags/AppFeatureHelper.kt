package app.flags

import amex.enrollment.AmexFragmentArgs
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.cardview.CardViewHost
import app.cardview.shape.RoundedRectDrawable
import app.cardview.shape.RoundedRectShadow
import app.components.ComponentCreator
import app.components.container.ComponentLookup
import app.core.dispatch.ItemUtils
import app.dispatch.NavigationGraph
import app.dispatch.NavigationOptions
import app.insets.InsetsListener
import app.insets.RelativePaddingValues
import app.menu.MenuCloseCallback
import app.menu.MenuModel
import app.navigation.amex.NavActionHolder
import app.navigation.graph.NavGraphProvider
import app.navigation.mapping.NavigationRequestMapper
import app.navigation.model.NavDestinationHolder
import app.navigation.model.NavigationRequest
import app.navigation.request.NavigationRequestFactory
import app.schedule2.BaseScheduleFragment
import app.settings.CustomContentId
import app.tasks.PendingTask
import app.tasks.ResultContinuation
import app.tasks.util.PendingTasks
import app.viewinsets.SystemInsets
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.navigation.AegNavHostFragment
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.Serializable
import java.security.SecureRandom

/**
 * Each instance answers get() according to configKey, which is fixed at construction; the other
 * interface methods ignore it.
 */
class AppFeatureHelper(val configKey: Int) :
    ValueProvider,
    NavGraphProvider,
    ComponentCreator,
    NavigationRequestFactory,
    ResultContinuation<Void?, Boolean>,
    MenuCloseCallback,
    InsetsListener,
    NavigationRequestMapper {

    override fun then(result: Void?): PendingTask<Boolean> = PendingTasks.completed(true)

    override fun onMenuClosed(menu: MenuModel, allowReopen: Boolean) = Unit

    override fun create(
        options: NavigationOptions,
        params: NavigationParams,
        type: NavigationType,
        item: Item
    ): Any? = item.takeIf {
        // Only items whose custom content value is "amex" in any letter case become a
        // NavActionHolder. A missing value or any other value gives null.
        ItemUtils.valueFor(item, CustomContentId, null)?.lowercase() == "amex"
    }?.let { NavActionHolder(it, type, options) }

    /**
     * Each branch calls get() on one object before reading the flag from another, so keep those
     * two calls paired and in this order. Long flags are narrowed with toInt(), which wraps values
     * outside the Int range. A flag of a different type throws ClassCastException. Any key outside
     * 0 to 12 falls through to the else branch.
     */
    override fun get(): Any? = when (configKey) {
        0 -> {
            o3_2.e.get()
            (q3_2.n.a() as Long).toInt()
        }
        1 -> {
            o3_2.e.get()
            q3_2.U.a() as String?
        }
        2 -> {
            o3_2.e.get()
            q3_2.B.a() as String?
        }
        3 -> {
            o3_2.e.get()
            q3_2.o0.a() as String?
        }
        4 -> {
            o3_2.e.get()
            (q3_2.O.a() as Long).toInt()
        }
        5 -> {
            o3_2.e.get()
            (q3_2.P.a() as Long).toInt()
        }
        6 -> {
            o3_2.e.get()
            q3_2.A.a() as Boolean
        }
        7 -> {
            T3_2.e.get()
            V3_2.a.a() as Boolean
        }
        8 -> {
            M3_2.e.get()
            O3.a.a() as Boolean
        }
        9 -> {
            k4_2.e.get()
            m4_2.a.a() as Boolean
        }
        10 -> {
            S3_2.e.get()
            U3_2.e.a() as Boolean
        }
        11 -> {
            A3_2.e.get()
            C3_2.b.a() as Boolean
        }
        12 -> {
            f4_2.e.get()
            h4_2.f.a() as Boolean
        }
        else -> {
            f4_2.e.get()
            h4_2.d.a() as Boolean
        }
    }

    override fun provideGraph(fragment: AegNavHostFragment): NavigationGraph =
        fragment.navigationController().graphInflater().inflate(NESTED_FLOW_GRAPH_ID)

    override fun onApplyInsets(
        view: View,
        insets: SystemInsets,
        padding: RelativePaddingValues
    ): SystemInsets {
        // The padding values are added to, not replaced, so they must be reset before each call or
        // the insets pile up. Top is never adjusted.
        padding.bottom += insets.bottom()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.left()
        val right = insets.right()
        // Start and end swap sides in right-to-left layouts
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        // The insets are returned unconsumed, so later listeners still receive them.
        return insets
    }

    override fun onSubMenuOpened(menu: MenuModel): Boolean = false

    override fun create(container: ComponentLookup): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    override suspend fun toDestination(request: NavigationRequest): NavDestinationHolder? {
        // Any request that is not a NavActionHolder maps to no destination.
        val holder = request as? NavActionHolder ?: return null
        val item = holder.item
        val type = holder.type
        AmexFragmentArgs(item, type)
        val bundle = Bundle().apply {
            when {
                // Parcelable is tried before Serializable. Both checks look at the declared
                // classes, so a type that is neither throws on every call, not just for some
                // items.
                Parcelable::class.java.isAssignableFrom(Item::class.java) ->
                    putParcelable("item", item)
                Serializable::class.java.isAssignableFrom(Item::class.java) ->
                    putSerializable("item", item as Serializable)
                else -> throw UnsupportedOperationException(
                    "${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            when {
                Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ->
                    putParcelable("navigationType", type as Parcelable)
                Serializable::class.java.isAssignableFrom(NavigationType::class.java) ->
                    putSerializable("navigationType", type)
                else -> throw UnsupportedOperationException(
                    "${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
        // Anything that reads this bundle must use the keys "item" and "navigationType".
        return NavDestinationHolder(AMEX_ACTION_ID, bundle, holder.options)
    }

    fun applyMaxElevation(host: CardViewHost, maxElevation: Float) {
        val background = host.background as RoundedRectDrawable
        val cardView = host.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is only updated when a value has changed. This skips needless bounds
        // recalculation and redraws.
        if (maxElevation != background.padding ||
            background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.padding = maxElevation
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            // Bounds are updated before invalidateSelf() so the redraw uses the new padding.
            background.updateBounds(null)
            background.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            host.setShadowPadding(0, 0, 0, 0)
        } else {
            // This is the same drawable updated above, so its padding now equals maxElevation.
            val drawable = host.background as RoundedRectDrawable
            val elevation = drawable.padding
            val radius = drawable.radius
            // Fractional padding is rounded up so the shadow is never clipped, for example 2.4
            // becomes 3 px.
            val horizontalPadding = Math.ceil(
                RoundedRectShadow.horizontalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val verticalPadding = Math.ceil(
                RoundedRectShadow.verticalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            host.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    companion object {
        private const val SCHEDULE_CONTAINER_ID = 2131428268
        private const val NESTED_FLOW_GRAPH_ID = 2131886080
        private const val AMEX_ACTION_ID = 2131427485

        @JvmStatic
        fun showOutcome(fragmentManager: FragmentManager, initialePage: BaseScheduleFragment, showComments: () -> Unit) {
            fragmentManager.beginTransaction().apply {
                replace(
                    SCHEDULE_CONTAINER_ID,
                    initialePage,
                    "SCHEDULE_GRID_FRAGMENT_TAG"
                )
                // commit() runs asynchronously, so showComments() runs before the new fragment is
                // attached.
                commit()
            }
            showComments()
        }

        @JvmStatic
        fun createQueueServiceMock(fragmentManager: FragmentManager, initialePage: BaseScheduleFragment, showComments: () -> Unit) {
            fragmentManager.beginTransaction().apply {
                replace(
                    SCHEDULE_CONTAINER_ID,
                    initialePage,
                    "SCHEDULE_LIST_FRAGMENT_TAG"
                )
                commit()
            }
            showComments()
        }

        @JvmStatic
        fun generateRandomToken(): String {
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_"
            val random = SecureRandom()
            // The alphabet has 64 characters, 6 bits each, so 64 characters give 384 random bits.
            // Every character is URL-safe.
            return (1..64)
                .map { chars[random.nextInt(chars.length)] }
                .joinToString("")
        }
    }
}
