/*
 * Covers two start paths of the maps feature. The first test starts MainActivity, navigates to
 * item 50 and checks that the image map fragment loads its asset image into the
 * SubsamplingScaleImageView. It then drives the zoom buttons, drawing the view into an offscreen
 * bitmap so its scale animation advances. The second test creates androidx.startup's
 * InitializationProvider and checks that CoreInitializer runs eagerly.
 */
package com.synotec.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.navigation.request.ItemNavigationRequest
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.synotec.maps.image.MapFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.core.android.appstartup.CoreInitializer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/** The maps feature from MainActivity over the bundled content: the simple map item's image map. */
@RunWith(RobolectricTestRunner::class)
class MapsTest {

    /**
     * Up to 150 rounds of 100 ms. A timeout does not fail here; the assertion after each wait
     * reports it.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun theSimpleMapItemShowsItsImageInTheZoomableView() = ContentApiStub(File("stubs/content-api/data")).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        waitFor { host.navController.currentDestination?.id == R.id.browserFragment }

        activity.navigationManager.navigate(ItemNavigationRequest(50))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? MapFragment)?.view != null }
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        assertEquals(2131427988, host.navController.currentDestination?.id)
        assertEquals(50, map.itemModel.item.id)
        val mapViewModel = androidx.lifecycle.ViewModelProvider(map)[mapimage.MapViewModel::class.java]
        waitFor { mapViewModel.itemMapUrlResponse.value != null }
        // The map URL resolves to an asset URI, so the image loads from the app's assets.
        assertEquals(Uri.parse("file:///android_asset/maps/site_map.png"), mapViewModel.itemMapUrlResponse.value)
        val view = map.requireView().findViewById<SubsamplingScaleImageView>(R.id.map)
        waitFor { view.hasImage() }
        assertTrue(view.hasImage())

        // The zoom buttons: in enlarges the map, out makes it smaller again (drawing the map runs its animation).
        fun drawn() = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // The bitmap is the size of the view, so the view must already be laid out with a non-zero
        // size, because createBitmap rejects zero dimensions.
        waitFor { drawn(); view.isReady }
        // tap sends a single ACTION_UP at (0, 0), with zero times, to the button found by id.
        fun tap(id: Int) = map.requireView().findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The small placeholder map is already at its largest scale, and stays there; then it is given room both ways.
        val start = view.scale
        tap(R.id.zoomIn)
        drawn()
        // A delta of 0 requires the scale to be exactly unchanged.
        assertEquals(start, view.scale, 0f)
        // The custom minimum scale type makes minScale take effect, which opens a range from 0.1
        // to 20.
        view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        view.minScale = 0.1f
        view.maxScale = 20f
        tap(R.id.zoomIn)
        // Waits for more than 1.5 times the starting scale; from a start of 2.0 that means above
        // 3.0.
        waitFor { drawn(); view.scale > start * 1.5f }
        assertTrue(view.scale > start * 1.5f)
        tap(R.id.zoomOut)
        // Zooming out only has to drop below that threshold, not return to the starting scale.
        waitFor { drawn(); view.scale < start * 1.5f }
        assertTrue(view.scale < start * 1.5f)
    }

    @Test
    fun theStartUpProviderRunsTheMapsInitializer() {
        // Creating the provider with this authority runs the initializers that androidx.startup
        // discovers for it. After that, CoreInitializer must count as eagerly initialized.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.synotec.source.androidx-startup")
        assertTrue(AppInitializer.getInstance(ApplicationProvider.getApplicationContext()).isEagerlyInitialized(CoreInitializer::class.java))
    }
}
