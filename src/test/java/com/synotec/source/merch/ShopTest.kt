package com.synotec.source.merch

import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.merch.ui.product.ProductFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub
import stubs.StorefrontStub

/** The shop: the bundled purchasable item (1600, a Home tile) opens the product screen from the storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Taps the Home tile "Festival tee" and returns the product screen's view once loaded. */
    private fun openProduct(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        fun grid() = host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.menuList)
        fun tile() = grid()?.let { g -> (0 until g.childCount).map(g::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tileTitle)?.text == "Festival tee" } }
        waitFor { (grid()?.adapter?.itemCount ?: 0) > 0 }
        grid()!!.scrollToPosition(grid()!!.adapter!!.itemCount - 1)
        waitFor { tile() != null }
        tile()!!.performClick()
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ProductFragment)?.view?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun theProductTileShowsTheProductAndAddsTwoOfAVariantToTheCart() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub().use {
        val view = openProduct()
        assertEquals("Riverside Weekender tee", view.findViewById<TextView>(R.id.productTitle).text.toString())
        assertEquals(true, view.findViewById<TextView>(R.id.productPrice).text.contains("25.00"))
        val variants = view.findViewById<RadioGroup>(R.id.variantGroup)
        assertEquals(listOf("S", "M", "L"), List(variants.childCount) { (variants.getChildAt(it) as TextView).text.toString() })

        variants.getChildAt(1).performClick()
        view.findViewById<View>(R.id.quantityPlus).performClick()
        waitFor { view.findViewById<TextView>(R.id.quantityText).text == "2" }
        view.findViewById<View>(R.id.addToCartButton).performClick()
        waitFor { view.findViewById<View>(R.id.viewCartButton).visibility == View.VISIBLE }
        val cart = ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("cart", 0)
        assertEquals("gid://shopify/ProductVariant/2002=2", cart.getString("LINES", null))
    } }

    @Test
    fun anUnknownProductShowsTheError() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub(products = emptyList()).use {
        val view = openProduct()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.errorText).visibility)
        assertEquals("", view.findViewById<TextView>(R.id.productTitle).text.toString())
    } }
}
