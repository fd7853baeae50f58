/*
 * Shows a zoomable map image for one item, with the item's header view and background.
 * onViewCreated binds the item view, applies the background and paint, and picks the close
 * button's padding and the zoom buttons from an ads setting. It then loads the image URL that
 * MapViewModel publishes and restores the saved pan and scale. onStop captures the image view's
 * state into savedState, and onSaveInstanceState copies it into the outgoing bundle. Resume and
 * pause log open and close analytics events, and a content refresh reloads the map item.
 */
package com.synotec.maps.image

import ads.AdsProvider

import adsconfig.getTremValue

import analytics.AnalyticsManager

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import background.BackgroundImageProvider

import com.synotec.source.R
import com.synotec.maps.databinding.FragmentMapBinding
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import dagger.hilt.android.AndroidEntryPoint

import events.ItemEvent
import events.ScreenAction

import javax.inject.Inject

import mapimage.MapFragmentArgs
import mapimage.MapViewModel

import navigation.Navigator

import refresh.RefreshNotifier

import shared.ItemHolder
import com.synotec.presents.data.model.Item
import shared.SharedViewModel

import trem.TremAttributes

import viewbinding.ViewBindingDelegate

import views.ViewPainter
import views.observeRefresh

@AndroidEntryPoint(Fragment::class)
class MapFragment : Hilt_MapFragment(R.layout.fragment_map) {

    @Inject
    lateinit var adsProvider: AdsProvider

    @Inject
    lateinit var viewPainter: ViewPainter

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var navigator: Navigator

    val viewModel: SharedViewModel by activityViewModels()
    private val mapViewModel: MapViewModel by viewModels()

    private val binding: FragmentMapBinding by ViewBindingDelegate(FragmentMapBinding::class.java, this)
    /**
     * Filled in onStop, while the binding still exists, and copied into the outgoing bundle in
     * onSaveInstanceState.
     */
    private val savedState = Bundle()

    val itemModel: MapFragmentArgs by navArgs()

    override fun onPause() {
        // Paired with the OPEN event in onResume, so each resumed stretch of the screen logs one
        // open and one close for the same item ID.
        analyticsManager.logEvent(ItemEvent(itemModel.itemId, ScreenAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ItemEvent(itemModel.itemId, ScreenAction.OPEN))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        //save the map position and scale
        outState.putAll(savedState)
    }

    override fun onStop() {
        super.onStop()
        // Reads the image view's current pan and scale. It is stored under MAP_STATE_ARG, the same
        // key that onViewCreated reads it back from.
        val state = binding.map.state
        savedState.putSerializable(MAP_STATE_ARG, state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val product = itemModel.itemId

        with(binding) {
            item.bind(
                viewModel,
                this@MapFragment,
                product,
                com.google.firebase.messaging.g_2(itemModel.info),
                null,
                ItemHolder(product),
            ) {
                // Navigation requests raised by the bound item view go straight to the injected
                // navigator.
                navigator.navigate(it)
            }

            backgroundImageProvider.applyBackground(
                product = itemModel.itemId,
                details = itemModel.info,
                root = root,
            )

            viewPainter.paint(root)

            val adsTrixValue = adsProvider.getTremValue(TremAttributes.MapImplodeHeroFooter, null)

            close.run {
                // The check is true for a null value and for any string that toBoolean reads as
                // true, which is only "true" in any case. For example, null or "TRUE" shows both
                // zoom buttons and uses the negative end margin, while "false" or "yes" sets the
                // end padding to 0 and leaves the zoom buttons as the layout has them.
                if (adsTrixValue?.toBoolean() != false) {
                    setPadding(paddingStart, paddingTop, this@MapFragment.resources.getDimensionPixelSize(R.dimen.horizontal_margin_negative), paddingBottom)
                    with(binding.zoomIn) {
                        visibility = View.VISIBLE
                        // scaleMapOnTouchListener gets each touch event with the map and the zoom
                        // direction, and its Boolean result tells the view whether the event was
                        // consumed.
                        setOnTouchListener { _, event -> scaleMapOnTouchListener(event, map, zoomIn = true) }
                    }
                    with(binding.zoomOut) {
                        visibility = View.VISIBLE
                        setOnTouchListener { _, event -> scaleMapOnTouchListener(event, map, zoomIn = false) }
                    }
                } else {
                    setPadding(paddingStart, paddingTop, 0, paddingBottom)
                }
            }

            // The START minimum scale type lets the image be zoomed out only until it covers the
            // view, anchored at its start. setMinimumDpi(110) caps the maximum zoom at the scale
            // where the image shows at 110 dpi.
            map.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
            map.setMinimumDpi(110)
        }

        mapViewModel.itemMapUrlResponse.observe(viewLifecycleOwner) { response ->
            binding.map.run {
                // Non-null only when the fragment is recreated from a saved bundle. A null state
                // makes setImage use its default position and scale. The same restored state is
                // applied on every emission of the URL, not just the first.
                val state = savedInstanceState?.getSerializable(
                    MAP_STATE_ARG,
                    ImageViewState::class.java
                )
                setImage(ImageSource.uri(response), state)
            }
        }

        // The reload feeds itemMapUrlResponse, so a changed URL reaches the observer above and is
        // loaded with the saved state.
        observeRefresh(refreshNotifier) {
            checkForFavoriteChanges(product)
        }
    }

    /** After a content refresh the map item is read again: a changed image is loaded anew. */
    private fun checkForFavoriteChanges(product: Item) = mapViewModel.reload(product.id)

    private companion object {
        // The key is written in onStop and read in onViewCreated, so both must use the same key or
        // the saved position is lost.
        const val MAP_STATE_ARG = "MAP_STATE_ARG"
    }
}
