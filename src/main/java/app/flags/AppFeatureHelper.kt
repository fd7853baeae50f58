/*
 * Routes items whose custom content setting is "amex" to the Amex destination, and supplies
 * several small callbacks alongside. handle(options, params, type, item) wraps a matching item,
 * with its type and options, in a NavActionHolder. handle(request) accepts only that holder and
 * turns it into a destination whose bundle carries the item and type. The other callbacks give
 * fixed answers, and the insets listener adds the bottom and side system insets to the view's
 * relative padding. The companion swaps schedule fragments into one shared container and builds
 * random tokens.
 */
package app.flags

import amex.enrollment.AmexFragmentArgs
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCloseCallback
import androidx.core.view.WindowInsetsCompat as SystemInsets
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraph as NavigationGraph
import app.core.dispatch.ItemUtils
import app.dispatch.NavEntry as NavigationOptions
import app.navigation.amex.NavActionHolder
import action.NavAction as NavigationRequest
import navresult.ScreenDestination as NavDestinationHolder
import app.schedule2.BaseScheduleFragment
import app.settings.CustomContentId
import com.google.android.gms.tasks.SuccessContinuation as ResultContinuation
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.Tasks as PendingTasks
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as InsetsListener
import com.google.android.material.internal.ViewUtils.RelativePadding as RelativePaddingValues
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.navigation.AegNavHostFragment
import java.io.Serializable
import java.security.SecureRandom

/**
 * Each instance answers get() according to configKey, which is fixed at construction; the other
 * interface methods ignore it.
 * get(), the Firebase component factory and the card view shadow are not implemented here.
 */
class AppFeatureHelper(val configKey: Int) :
    NavigationHandlerHolder,
    NavigationHandler,
    ResultContinuation<Void?, Boolean>,
    MenuCloseCallback,
    InsetsListener {

    override fun handler(): NavigationHandler = this

    /**
     * Ignores the incoming result and returns a task that is already complete with true.
     */
    override fun then(result: Void?): PendingTask<Boolean> = PendingTasks.forResult(true)

    override fun onCloseMenu(menu: MenuModel, allowReopen: Boolean) = Unit

    override suspend fun handle(
        options: NavigationOptions?,
        params: NavigationParams?,
        type: NavigationType,
        item: Item
    ): NavigationRequest? = item.takeIf {
        // The setting is lowercased before comparing, so "AMEX" or "Amex" also match. A missing
        // setting or any other value yields null instead of a request.
        ItemUtils.settingValue(item, CustomContentId, null)?.lowercase() == "amex"
    }?.let { NavActionHolder(it, type, options) }

    override fun createGraph(fragment: AegNavHostFragment): NavigationGraph =
        fragment.navState().navInflater.inflate(NESTED_FLOW_GRAPH_ID)

    override fun onApplyWindowInsets(
        view: View,
        insets: SystemInsets,
        padding: RelativePaddingValues
    ): SystemInsets {
        // The passed padding object is changed in place, so the insets add onto whatever it
        // already holds; the top inset is never added.
        padding.bottom += insets.systemWindowInsetBottom
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.systemWindowInsetLeft
        val right = insets.systemWindowInsetRight
        // Start and end swap sides in right-to-left layouts
        padding.start += if (isRtl) right else left
        // For example, with a left inset of 24 and a right inset of 0, an RTL view gets 0 added to
        // start and 24 to end, and an LTR view gets the reverse.
        padding.end += if (isRtl) left else right
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean = false

    override suspend fun handle(request: NavigationRequest): NavDestinationHolder? {
        // Any other request type gives null, so only requests built by the item handler above
        // reach a destination.
        val holder = request as? NavActionHolder ?: return null
        val item = holder.item
        val type = holder.type
        AmexFragmentArgs(item, type)
        val bundle = Bundle().apply {
            when {
                // The checks run on the declared classes, not on the instances, so every call
                // takes the same branch. If a type implements neither interface, every call
                // throws.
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
        return NavDestinationHolder(AMEX_ACTION_ID, bundle, holder.options)
    }

    /**
     * These ids are used as raw integers: the container id by both fragment swaps, the graph id by
     * createGraph and the action id by the destination built in handle(request).
     */
    companion object {
        private const val SCHEDULE_CONTAINER_ID = 2131428268
        private const val NESTED_FLOW_GRAPH_ID = 2131886080
        private const val AMEX_ACTION_ID = 2131427485

        @JvmStatic
        fun showOutcome(fragmentManager: FragmentManager, initialePage: BaseScheduleFragment, showComments: () -> Unit) {
            // replace() removes any fragment already in the schedule container. commit() only
            // schedules the transaction, so showComments() may run before the new fragment is
            // attached.
            fragmentManager.beginTransaction().apply {
                replace(
                    SCHEDULE_CONTAINER_ID,
                    initialePage,
                    "SCHEDULE_GRID_FRAGMENT_TAG"
                )
                commit()
            }
            showComments()
        }

        /**
         * Same swap as showOutcome; only the tag differs, so the two screens can be told apart by
         * tag.
         */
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
            // With exactly 64 symbols, each character carries 6 bits, so a 64-character token
            // holds 384 random bits.
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_"
            val random = SecureRandom()
            // Each character is drawn independently with nextInt, which is uniform over the 64
            // indices, and a new SecureRandom is created on every call.
            return (1..64)
                .map { chars[random.nextInt(chars.length)] }
                .joinToString("")
        }
    }
}
