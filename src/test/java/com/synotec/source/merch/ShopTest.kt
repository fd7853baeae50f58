package com.synotec.source.merch

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.core.view.children
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.merch.ui.cart.CartFragment
import com.synotec.source.merch.ui.checkout.CheckoutFragment
import com.synotec.source.merch.ui.product.ProductFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.ContentApiStub
import stubs.StorefrontStub

/** The shop: the bundled purchasable item (1600, a Home tile) opens the product screen from the storefront stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private lateinit var host: NavHostFragment
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Ends the activity, and its compositions with it, and runs what they leave on the main looper: Compose's UI
     * dispatcher outlives a test, and work it posted to a looper that the next test resets never runs.
     */
    @After
    fun closeActivity() {
        controller.pause().stop().destroy()
        settle()
    }

    /** Taps the Home tile "Festival tee" and returns the product screen's view once loaded. */
    private fun openProduct(): View {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        fun grid() = host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.menuList)
        fun tile() = grid()?.let { g -> (0 until g.childCount).map(g::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tileTitle)?.text == "Festival tee" } }
        waitFor { (grid()?.adapter?.itemCount ?: 0) > 0 }
        grid()!!.scrollToPosition(grid()!!.adapter!!.itemCount - 1)
        waitFor { tile() != null }
        tile()!!.performClick()
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ProductFragment)?.viewModel?.uiStateFlow?.value?.loading == false }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    // The product screen is Compose content (ProductViewBuilder): read through its semantics, as Compose's test rules do.
    private fun roots(view: View): List<RootForTest> =
        if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.children?.flatMap { roots(it) }?.toList().orEmpty()

    private fun nodes(view: View) = roots(view).flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()

    private fun texts(view: View) = nodes(view).map { it.text() }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The node reading [text], the product's list scrolled from its top until it shows. */
    private fun node(view: View, text: String): SemanticsNode {
        fun find() = nodes(view).firstOrNull { it.text() == text }
        find()?.let { return it }
        nodes(view).last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
        repeat(10) {
            settle()
            find()?.let { return it }
            nodes(view).last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
        }
        throw AssertionError("no $text in ${texts(view)}")
    }

    private fun click(view: View, text: String) {
        node(view, text).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The added-to-cart dialog's window, while it shows. */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun theProductTileShowsTheProductAndAddsTwoOfAVariantToTheCart() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub().use {
        val view = openProduct()
        waitFor { "Riverside Weekender tee" in texts(view) }
        // One top bar, the screen's own (its title), and no toolbar view above it.
        assertEquals(true, "Product" in texts(view) && view.findViewById<View>(R.id.toolbar) == null)
        assertEquals(true, texts(view).any { "25.00" in it })
        listOf("S", "M", "L").forEach { node(view, it) } // a row each

        click(view, "M")
        click(view, "+")
        waitFor { "Quantity: 2" in texts(view) }
        // The stock cap: M has 5, so the quantity stops there.
        repeat(4) { click(view, "+") }
        assertEquals(true, "Quantity: 5" in texts(view) && node(view, "+").config.contains(SemanticsProperties.Disabled))
        repeat(3) { click(view, "-") }
        click(view, "Add to cart")
        waitFor { dialog() != null }
        assertEquals(setOf("Added to your cart", "View cart", "Keep shopping"), texts(dialog()!!).filter { it.isNotEmpty() }.toSet())
        assertEquals("gid://shopify/ProductVariant/2002=2", cartPrefs().getString("LINES", null))
        click(dialog()!!, "Keep shopping")
        waitFor { dialog() == null }
    } }

    @Test
    fun theCartShowsItsLinesAndTotalTakesChangesAndACompletedCheckoutClearsIt() = ContentApiStub(File("stubs/content-api/data")).use { StorefrontStub().use {
        val product = openProduct()
        click(product, "M")
        click(product, "Add to cart")
        waitFor { dialog() != null }
        click(dialog()!!, "Keep shopping")
        click(product, "S")
        click(product, "Add to cart")
        waitFor { cartPrefs().getString("LINES", null)?.contains("2001=1") == true && dialog() != null }
        click(dialog()!!, "Keep shopping")
        click(product, "View cart") // the product header's cart button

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
        waitFor { "This product can't be shown right now." in texts(view) }
        assertEquals(false, "Riverside Weekender tee" in texts(view))
    } }
}
