package com.synotec.source.merch

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.core.view.children
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.merch.ui.cart.CartFragment
import com.synotec.source.merch.ui.checkout.CheckoutFragment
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

    private lateinit var host: NavHostFragment

    /** Taps the Home tile "Festival tee" and returns the product screen's view once loaded. */
    private fun openProduct(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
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
        assertEquals("gid://shopify/ProductVariant/2002=2", cartPrefs().getString("LINES", null))
        // The top bar's cart action shows the cart's count.
        waitFor { view.findViewById<TextView>(R.id.actionBadge).run { visibility == View.VISIBLE && text == "2" } }
        view.findViewById<View>(R.id.keepShoppingButton).performClick()
        waitFor { view.findViewById<View>(R.id.viewCartButton).visibility == View.GONE }
    } }

    @Test
    fun theCartShowsItsLinesAndTotalTakesChangesAndACompletedCheckoutClearsIt() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub().use {
        val product = openProduct()
        val variants = product.findViewById<RadioGroup>(R.id.variantGroup)
        variants.getChildAt(1).performClick()
        product.findViewById<View>(R.id.addToCartButton).performClick()
        waitFor { product.findViewById<View>(R.id.viewCartButton).visibility == View.VISIBLE }
        variants.getChildAt(0).performClick()
        product.findViewById<View>(R.id.addToCartButton).performClick()
        waitFor { cartPrefs().getString("LINES", null)?.contains("2001=1") == true }
        product.findViewById<View>(R.id.actionClickArea).performClick() // the top bar's cart action

        // The cart: two lines and their total; a quantity change and a removal update it.
        fun cart() = (host.childFragmentManager.primaryNavigationFragment as? CartFragment)?.view
        fun text(id: Int) = cart()?.findViewById<TextView>(id)?.text.toString()
        fun line(size: String) = cart()!!.findViewById<ViewGroup>(R.id.cartLines).children.map { it as ViewGroup }.first { " $size ×" in (it.getChildAt(0) as TextView).text }
        waitFor { text(R.id.cartTotal).contains("50.00") }
        assertEquals(2, cart()!!.findViewById<ViewGroup>(R.id.cartLines).childCount)
        line("S").getChildAt(2).performClick()
        waitFor { text(R.id.cartTotal).contains("75.00") }
        assertEquals("Riverside Weekender tee – S × 2", (line("S").getChildAt(0) as TextView).text.toString())
        line("M").getChildAt(3).performClick()
        waitFor { text(R.id.cartTotal).contains("50.00") }

        // Checkout: the sheet shows the cart's checkout page; its completed event clears the cart. The pop it then asks
        // for names a destination no graph holds, so the checkout stays until the user goes back.
        cart()!!.findViewById<View>(R.id.checkoutButton).performClick()
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? CheckoutFragment)?.sheet != null }
        val sheet = (host.childFragmentManager.primaryNavigationFragment as CheckoutFragment).sheet!!.webView
        assertEquals(true, shadowOf(sheet).lastLoadedUrl.matches(Regex("http://127.0.0.1:\\d+/checkouts/\\d+")))
        shadowOf(sheet).webViewClient.shouldOverrideUrlLoading(sheet, request(shadowOf(sheet).lastLoadedUrl + "/thank_you"))
        waitFor { cartPrefs().getString("LINES", null) == "" }
        assertEquals(true, host.childFragmentManager.primaryNavigationFragment is CheckoutFragment)
        host.navController.popBackStack()
        waitFor { cart() != null && text(R.id.cartTotal) == "Your cart is empty" }
    } }

    private fun cartPrefs() = ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("cart", 0)

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun anUnknownProductShowsTheError() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub(products = emptyList()).use {
        val view = openProduct()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.errorText).visibility)
        assertEquals("", view.findViewById<TextView>(R.id.productTitle).text.toString())
    } }
}
