/*
 * Hosts the app's navigation by building one graph from a main graph resource plus the graphs each
 * located feature contributes. Each new back stack entry is reported to the activity-scoped
 * NavHostViewModel as a NavRequest of destination id, item id, navigation type and arguments. An
 * entry whose arguments carry postponed dialogs is instead reopened with the rest of the list, and
 * the first dialog is shown, so the dialogs appear one at a time as each closes. In the other
 * direction, destination ids and back events from the view model drive the navigation controller.
 * The companion writes and reads the postponed list under one bundle key.
 */
package com.synotec.source.feature.navigation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import backpress.GraphDirector
import bundles.bundleGetParcelable
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import compat.getParcelableWithoutEntries
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import locator.FeatureLocator
import logging.Logger
import navdialogs.NavDestinationEntry
import navext.navigateTo
import navhost.NavHostBaseFragment
import navhost.NavHostViewModel
import navhost.NavRequest
import navhost.NavRequestWrapper
import navhost.ParcelDialog
import parcels.bundleGetParcelableArrayList
import ui.SubRootHolder

@AndroidEntryPoint(NavHostBaseFragment::class)
class AegNavHostFragment : Hilt_AegNavHostFragment() {

    @Inject lateinit var subRootHolder: SubRootHolder
    @Inject lateinit var featureLocator: FeatureLocator

    /**
     * These are lazy because getString needs an attached context; the keys are first read when an
     * entry is handled.
     */
    private val itemArgKey by lazy { getString(R.string.nav_arg_item) }
    private val itemIdArgKey by lazy { getString(R.string.nav_arg_item_id) }
    private val navigationTypeArgKey by lazy { getString(R.string.nav_arg_navigation_type) }
    /**
     * Activity-scoped, so the same instance is seen by anything else in the activity that uses it.
     */
    private val navHostViewModel: NavHostViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts before setGraph below, so the entry that setGraph creates is handled
        // too.
        val navDir = navState().currentBackStackEntryFlow
        lifecycleScope.launch {
            navDir.collect { entry -> handleNavigationRequest(entry) }
        }
        // Main navigation graph resource
        val fearureDrawable = navState().navInflater.inflate(2131886084)
        // Features whose handler returns null add nothing. Each other feature adds every
        // destination of the graph it builds with this fragment.
        featureLocator.features.forEach { (_, feature) ->
            val moduleGraph = feature.handler()
            moduleGraph?.let { module ->
                val directions = module.createGraph(this@AegNavHostFragment)
                fearureDrawable.addAll(directions)
            }
        }
        navState().setGraph(fearureDrawable, null)

        val hasSubRoot = subRootHolder.subRoot != null

        // Whether a sub root exists is read once here and stays fixed for this callback's life.
        val callback = GraphDirector(this@AegNavHostFragment, hasSubRoot)

        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this@AegNavHostFragment, callback)
        lifecycleScope.launch {
            navState().currentBackStackEntryFlow.collect {
                // Enabled only when a previous entry exists. At the first entry, back passes to
                // other callbacks or to the activity.
                callback.isEnabled = navState().previousBackStackEntry != null
            }
        }
    }

    fun isDialogDestination(destinationId: Int): Boolean {
        // Returns false when the id is not in the graph; the navigator name is compared ignoring
        // case.
        return navState().graph.findNode(destinationId)?.navigatorName?.equals("dialog", true) ?: false
    }

    /**
     * Either reports the entry to the view model or, when its arguments hold postponed dialogs,
     * shows the next one.
     */
    fun handleNavigationRequest(entry: NavBackStackEntry) {
        val state = entry.arguments
        val destinationId = entry.destination.id

        val dialogs = if (state != null) readPostponedDialogs(state) else null
        // An empty list also gives null, and the entry is then reported normally. Example: the
        // list [A, B] shows A and stores [B]. When A closes and the entry returns, B is shown and
        // [] is stored, and the next return reports the entry.
        val postponedDialog = dialogs?.removeFirstOrNull()

        if (postponedDialog == null) {
            val viewModel = navHostViewModel
            // The item's id wins over the plain id argument. An item that is present but
            // unreadable yields null without falling back to the id key.
            val itemId: Int? = if (state != null) {
                if (state.containsKey(itemArgKey)) {
                    bundleGetParcelable(state, itemArgKey, Item::class.java)?.id
                } else if (state.containsKey(itemIdArgKey)) {
                    state.getInt(itemIdArgKey)
                } else {
                    null
                }
            } else {
                null
            }
            var type: NavigationType? = null
            if (state != null) {
                val key = navigationTypeArgKey
                // Both branches keep the value only if it is a NavigationType; anything else
                // leaves type null.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelableWithoutEntries(key, state)
                } else {
                    @Suppress("DEPRECATION")
                    state.getSerializable(key) as? NavigationType
                }
                if (serializable is NavigationType) {
                    type = serializable
                }
            }
            viewModel.onNavigationEvent(NavRequestWrapper(NavRequest(destinationId, itemId, type, state)))
            // Returning here keeps the dialog steps below from running.
            return
        }

        // Both values are non-null here, because dialogs can only be read from non-null arguments.
        // The list written back is what remains after the first is removed.
        writePostponedDialogs(state!!, dialogs!!.toList())

        // Reopen the current destination carrying the remaining postponed dialogs, then show the first one
        val navOptions = NavOptions.Builder().setPopUpTo(destinationId, true).build()
        val dialogNavBackStackEntry = NavDestinationEntry(destinationId, state, navOptions)
        navState().navigateTo(dialogNavBackStackEntry)
        navState().navigateTo(postponedDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on recreation is the restored current entry passed through again, so that the view
        // model hears about it.
        if (savedInstanceState != null) {
            navState().currentBackStackEntry?.let {
                handleNavigationRequest(it)
            }
        }

        lifecycleScope.launch {
            // These collectors use the fragment's lifecycle scope, so they run until the fragment
            // is destroyed, not just until the view is.
            navHostViewModel.destinations.collect { destinationId ->
                navState().navigateTo(destinationId)
            }
        }
        lifecycleScope.launch { navHostViewModel.back.collect { navState().popBackStack() } }
    }

    companion object {

        /**
         * Only the resource id and arguments survive as ParcelDialog. Nav options are logged and
         * dropped, and the list replaces any earlier one under the key.
         */
        fun writePostponedDialogs(bundle: Bundle, list: List<NavDestinationEntry>) {
            val parcelList = list.map {
                val resId = it.resId
                val args = it.args
                val navOptions = it.navOptions
                if (navOptions != null) {
                    Logger.d("navOptions and navigatorExtras are not supported for postponed dialogs. resId: ${resId}, args: ${args}, navOptions: ${it.navOptions}, navigatorExtras: null")
                }

                ParcelDialog(resId, args)
            }
            bundle.putParcelableArrayList("POSTPONED_DIALOGS", ArrayList(parcelList))
        }

        /**
         * Returns null when the key is absent. Entries come back with null nav options in a new
         * mutable list, which lets the caller remove the first.
         */
        fun readPostponedDialogs(bundle: Bundle): ArrayList<NavDestinationEntry>? {
            val parcelList = if (Build.VERSION.SDK_INT >= 34) {
                bundleGetParcelableArrayList(
                    bundle,
                    "POSTPONED_DIALOGS",
                    ParcelDialog::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<ParcelDialog>("POSTPONED_DIALOGS")
            }
            return parcelList?.map { NavDestinationEntry(it.resId, it.args, null) }?.let {
                ArrayList<NavDestinationEntry>(it)
            }
        }
    }
}
