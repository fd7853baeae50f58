// These lines of the first commit's app/bridge/CompositeHandler.kt can't compile; the rest of the file is built at
// src/main/java/app/bridge/CompositeHandler.kt (the stage titles, the cached-database copy, the event JSON, autofill,
// the ktor parameter names and values, the menu-close callback and the constructors). They wait here:
// - the header's interfaces: Crashlytics' (`lb.*`, `mb.*`: not served), Play Services task listeners (`ka.e_2`,
//   `ka.f_2`) whose overrides l and k wait below, ktor 3's `ParametersBuilder` (`z_2`; the class gives 4 of its 19
//   members), appcompat's `MenuItemHoverListener` (`p_2`), `MenuPresenter.Callback` (`w_2`) and `MenuBuilder.Callback`
//   (`j_2`), each with a member below, and the unidentified `F0_2`/`X_2`; their other members are built as plain
//   methods.
// - l(o1): a Play Services task internal (`o()`); the kind-16
//   constructor, e, i, r, k and uncaughtException: Crashlytics (`nb.*`) and its analytics connector (`eb.c_2`).
// - buildItems, getAlignment, computeOffset: unidentified pager names (`mg.*`, `I.t_2`, `C.y0_2`).
// - d, o: CascadingMenuPopup's package-private hover handler and showing-menus list; b: material's package-private
//   `SwipeDismissBehavior.swipeDirection`; h: ktor's private `decodeParameters`.
// - unlinkDefinition: kotlinx.coroutines' internal job-node list (`tf.q0_2`, `yf.h_2`).
// - m and j's kind 26: ActionMenuView's package-private menu callbacks; m's other kinds: the maps SDK's shrunk
//   `r8.b_2`; n: BaseMenuPresenter's protected `mMenu` and ActionMenuPresenter's package-private `mOpenSubMenuId`.
package app.bridge

import I1.p_2
import ka.e_2
import ka.f_2
import ka.h_2
import ka.o_2
import listeners.InboxHolder
import nd.z_2
import p.j_2
import p.n_2
import p.w_2
import app.product2.F0_2
import app.product2.X0_2
import app.product2.X_2

class CompositeHandler(
    val kind: Int,
    var delegate: Any?,
) : e_2, lb.b_2, mb.a_2, lb.a_2, f_2, z_2, F0_2, p_2, w_2, j_2, X_2 {

    /**
     * The string argument is ignored.
     */
    constructor(callable: nb.k_2, s: String?) : this(16, callable)

    /**
     * This requires the delegate to be a CompositeHandler whose own delegate is an h_2; anything
     * else fails with ClassCastException.
     */
    override fun l(o1: Any?) {
        ((delegate as CompositeHandler).delegate as h_2).a.o()
    }

    fun buildItems(): ArrayList<mg.H_2> {
        val k = (delegate as I.t_2).k as Iterable<I.u_2>
        // The list is presized to the collection size, or to 10 for a plain Iterable.
        val arrayList = ArrayList<mg.H_2>(if (k is Collection<*>) k.size else 10)
        for (u in k) {
            val y0 = getAlignment()
            arrayList.add(mg.H_2(u, y0))
        }
        return arrayList
    }

    fun getAlignment(): C.y0_2 {
        return (delegate as I.t_2).o
    }

    fun computeOffset(padding: mg.c_2): mg.J_2 {
        val y0 = getAlignment()
        val i = y0.ordinal
        val pagerState = delegate as I.t_2
        // The packed size keeps the width in the high and the height in the low 32 bits.
        val l1: Long = when (i) {
            1 -> (pagerState.b() shr 32)
            0 -> (pagerState.b() and 0xffffffffL)
            else -> throw NoWhenBranchMatchedException()
        }
        val f1: Int = l1.toInt()
        val f2: Float = (f1 - padding.b).toFloat()
        return mg.J_2(padding.a, f2)
    }

    override fun d(l1: l, n: n_2) {
        with((delegate as Any).let { it as p.f_2 }.i) { removeCallbacksAndMessages(l1) }
    }

    override fun e(e1: nb.p_2) {
        delegate = e1
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun i(s: String, bundle: Bundle) {
        // Events are dropped until e has registered a receiver.
        val bundle1 = delegate as nb.p_2? ?: return
        try {
            // For name "click" and an empty bundle this gives
            // $A$:{"name":"click","parameters":{}}.
            val jsonBreadcrumb = "\$A\$:${toEventJson(s, bundle)}"
            val a1 = bundle1.a
            // The timestamp is relative to a1.d, not wall-clock time.
            val l1 = System.currentTimeMillis() - a1.d
            a1.o.a.a(nb.o_2(a1, l1, jsonBreadcrumb, 0))
            return
        } catch (e: JSONException) {
        }
        // This is reached only when serialization threw a JSONException.
        Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
    }

    override fun o(l1: l, n: n_2) {
        val e1 = delegate as p.f_2
        // A null token clears every pending callback on this handler, so at most one hover action
        // waits at a time. An unknown menu still loses the earlier pending action.
        e1.i.removeCallbacksAndMessages(null)
        val k = e1.k
        val index = k.indexOfFirst { l1 === (it as p.e_2).b }
        if (index == -1) {
            return
        }
        // This is null when l1 is the last entry in k.
        val next = k.getOrNull(index + 1) as p.e_2?
        // Runs the hover handling 200 ms from now, keyed by the menu.
        val g0 = H1.g0_2(this, next, n, l1, 9)
        // postAtTime uses the uptimeMillis clock. The menu token lets d cancel just this callback.
        val l2 = SystemClock.uptimeMillis() + 200
        e1.i.postAtTime(g0, l1, l2)
    }

    override fun h(): Set<Map.Entry<String, List<String>>> {
        return (Q9.g_2.t(delegate as nd.A_2) as sd.r_2).h()
    }

    override fun b(view: View): Boolean {
        val e1 = delegate as SwipeDismissBehavior<*>
        if (e1.v(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            val rtl = view.layoutDirection == 1
            val d1 = e1.d
            // Moves the view out by its width towards the swipe direction.
            view.offsetLeftAndRight(if (d1 == 0 && rtl || d1 == 1 && !rtl) -view.width else view.width)
            view.alpha = 0.0f
            e1.listener?.onDismiss(view)
            return true
        }
        return false
    }

    fun unlinkDefinition(definition: AppFeatureHelper) {
        val q0 = (delegate as DefinitionRegistry).find(definition) as tf.q0_2? ?: return
        var h = yf.h_2.d.get(q0) as yf.h_2
        // Follows the successor links until they lead back to the node.
        while (h != q0) {
            h = h.h()
        }
    }

    override fun m(l1: l, item: MenuItem): Boolean {
        var z = false
        when (kind) {
            // Returns true if J handles the item, or else if the CheckoutDialog check on L does.
            // Returns false when C is null.
            26 -> {
                val n = (delegate as Any).let { it as ActionMenuView }.C
                if (n != null) {
                    val d1 = (n as X0_2).d
                    val v_1: Boolean
                    if (d1.J.a(item)) {
                        v_1 = true
                    } else {
                        val b1 = d1.L
                        v_1 = if (b1 != null) CheckoutDialog.c((b1 as com.shopify.checkoutsheetkit.b_2).a, item) else false
                    }
                    if (v_1) {
                        z = true
                    }
                }
                return z
            }
            else -> {
                // Any kind other than 26 takes this path. The two jobs are separate IO coroutines,
                // so their order of completion is not fixed.
                val d1 = (delegate as r8.b_2).d as InboxHolder?
                if (d1 != null) {
                    val startupViewModel: StartupViewModel = (d1.fragment as InboxFragment).viewModel
                    startupViewModel.viewModelScope.launch(Dispatchers.IO, block = StartupInitJob(startupViewModel, null))
                    startupViewModel.viewModelScope.launch(Dispatchers.IO, block = StartupCancelJob(startupViewModel, null))
                    z = true
                }
                return z
            }
        }
    }

    override fun r(bundle: Bundle) {
        (delegate as eb.c_2).a("clx", "_ae", bundle)
    }

    override fun j(l1: l) {
        when (kind) {
            26 -> {
                val x = (delegate as Any).let { it as ActionMenuView }.x
                x?.j(l1)
            }
            // (the rest of j is built)
        }
    }

    override fun k(o1: Any?): o_2 {
        when (kind) {
            16 -> {
                if (o1 == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                    // A null settings value yields an already-completed task.
                    return ba.d_2.F(null)
                }
                val controller = (delegate as nb.k_2).e
                val tasks = listOf(nb.m.a(controller), controller.m.q(controller.e.a, null))
                // Kind 16 waits on both tasks together.
                return ba.d_2.e0(tasks)
            }
            else -> {
                if (o1 == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
                    return ba.d_2.F(null)
                }
                val holder = delegate as Q.p_2
                nb.m.a(holder.f as nb.m)
                val controller = holder.f as nb.m
                controller.m.q(controller.e.a, null)
                controller.q_3.c(null)
                return ba.d_2.F(null)
            }
        }
    }

    fun uncaughtException(m1: Ue.m, thread: Thread, e1: Throwable) {
        val controller = delegate as nb.m
        // Concurrent uncaught exceptions are handled one at a time under the controller lock.
        synchronized(controller) {
            val message = "Handling uncaught exception \"$e1\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val a0 = System.currentTimeMillis()
            val k = controller.e.a
            val callable = nb.k_2(controller, a0, e1, thread, m1)
            // Each task is chained onto k.f under the k.e lock, so crash tasks run in submission
            // order.
            val task = synchronized(k.e) {
                k.f = k.f.e(k.d, n7.f_2(4, callable))
                k.f
            }
            try {
                // This blocks until the task completes. A timeout or failure is only logged, never
                // rethrown.
                nb.z_2.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun n(l1: l): Boolean {
        val k = delegate as k_2
        // This returns false for k.f itself. Any other menu must be a D_2, or the cast fails.
        if (l1 === k.f) {
            return false
        }
        k.B = (l1 as D_2).A.a
        val h1 = k.h
        return h1?.n(l1) ?: false
    }
}
