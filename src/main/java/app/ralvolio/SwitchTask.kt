/*
 * Bundles several callback interfaces into one class. onUri and then branch on `kind`; the other
 * methods ignore it and cast `target` directly. Kind 8, set by the secondary constructor, holds a
 * list of cart lines that a() writes out as a cartCreate mutation. onActivityResult passes the
 * permission outcome to a Boolean function in `target`. onApplyWindowInsets pads views using the
 * MainActivity in `target`.
 */
package app.ralvolio

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import cart.CartLine
import cart.CartMutations
import com.synotec.source.MainActivity
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import com.synotec.source.merch.ui.product.ProductFragment
import destinations.UriDestination
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import link.UriHandler
import permission.Permissions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import q8.MutationQueryDefinition as A0_2
import q8.CartQuery as L_2
import q8.MutationQuery as z0_2

/**
 * Callback shared by several call sites; [kind] selects which behaviour runs on [target].
 */
class SwitchTask(val kind: Int, val target: Any?) :
    UriHandler,
    Continuation<Any?, Any?>,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<Map<String, Boolean>>,
    A0_2 {

    /**
     * Sets kind 8 and stores the cart lines as target, which a() casts back to a list.
     */
    constructor(items: ArrayList<CartLine>, mutations: CartMutations) : this(8, items)

    /**
     * With two cart lines, this writes (input:{lines:[A,B]}){cart{...}}, where A and B are written
     * by each input's own a(f). The prefix is empty before the first line and a comma afterwards.
     */
    override fun a(z0_: z0_2) {
        z0_.u("cartCreate")
        val set = HashSet<String>()
        val list = (target as ArrayList<CartLine>).map { it.toInput() }
        if (!set.add("input")) {
            throw RuntimeException("Already specified argument input")
        }
        val f = z0_.f
        f.append('(')
        f.append("input")
        f.append(':')
        f.append('{')
        var prefix = ""
        f.append("")
        f.append("lines:")
        f.append('[')
        for (item in list) {
            f.append(prefix)
            item.a(f)
            prefix = ","
        }
        f.append(']')
        f.append('}')
        f.append(')')
        f.append('{')
        f.append("cart")
        f.append('{')
        // The cart's fields are written by defineCart through an L_2 over the same builder; the
        // two closing braces end the cart and outer selections.
        CartMutations.defineCart(L_2(0, f))
        f.append('}').append('}')
    }

    /**
     * Kind 0 expects a RalvoLioFragment target; every other kind casts to ProductFragment.
     */
    override fun onUri(uri: Uri) {
        when (kind) {
            0 -> {
                val fragment = target as RalvoLioFragment
                fragment.navigator.navigate(UriDestination(uri))
            }
            else -> {
                val fragment = target as ProductFragment
                fragment.navigator.navigate(UriDestination(uri))
            }
        }
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissions = result
        // Access counts as granted only if every required permission maps to true. A missing key
        // counts as denied, and an empty required list gives true.
        val granted = Permissions.required.all { permissions[it] == true }
        (target as (Boolean) -> Unit)(granted)
    }

    /**
     * Kind 3 releases the latch, kind 4 returns the task from call(), and any other kind runs the runnable.
     */
    override fun then(then: Task<Any?>): Any? {
        return when (kind) {
            3 -> {
                val countDownLatch = target as CountDownLatch
                countDownLatch.countDown()
                null
            }
            4 -> (target as Callable<*>).call() as Task<*>
            else -> {
                val runnable = target as Runnable
                runnable.run()
                // After running the runnable, the continuation returns an already-completed task
                // with a null result.
                Tasks.forResult(null)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(7)
        // The view is padded by the returned insets, and the bottom navigation gets a fixed
        // 6-pixel top and bottom padding. The insets are returned unchanged, so other listeners
        // still receive them.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        val activity = target as MainActivity
        activity.binding.bottomNavigation.setPadding(0, 6, 0, 6)
        return insets
    }
}
