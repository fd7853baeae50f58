package app.core.dispatch

import android.app.Activity
import android.app.PendingIntent
import android.os.Build
import android.util.SparseIntArray
import android.widget.EditText
import android.widget.TextView
import app.branch.BranchInitCallback
import app.core.PayloadHolder
import com.google.firebase.perf.metrics.Trace
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject
import O.Q_2
import S.T
import V0.O_2

// The lines of TaskDispatcher that stay out, one reason a piece (checked with javap against the served jars; the rest
// of the class is built: src/main/java/app/core/dispatch/TaskDispatcher.kt):
// - je.u_2 (the 17 builder methods b()...w()): kotlin-reflect's FunctionDescriptor.CopyBuilder as R8 shrank it for
//   ErrorFunctionDescriptor's copy builder; its methods don't map one to one onto the real interface (kotlin-reflect
//   2.3.21: 21 methods, five without arguments where these have seven, two receiver and two list setters where these
//   have one each), and build()'s type af.c_2 is unidentified.
// - Ra.c_2 and i(): an unidentified shrunk interface (one argument-less method, no other use in the tree; no jar
//   holds the name), read through app.core.PayloadHolder, defined nowhere.
// - Tc.b_2 and e(), onAdsParamsFetched(): Branch's package-private BranchUniversalReferralInitWrapper and private
//   request queue (Tc.f_2.e: ServerRequestQueue's unlock/process), written through LinkProperties' private fields
//   (Vc.e_2 j, e, g, k, h, d, i). The served Branch versions (io.branch.sdk.android:library up to 5.2.0) have no
//   listener taking only the error and no BranchLogger (Tc.n_2); the build's deep links run on branchinit.
// - H9.k_2 and accept(): play-services-base's RemoteCall; its body is play-services-location's internal client and
//   request (V9.h_2.A, V9.n_2: zz-named in the jar, no public class).
// - notifyListener's other kinds (the else branch of a()): play-services-location's internal listener holder and
//   unregister call (V9.g_2, V9.a_2, H9.i_2.c, H9.g_2: zz-named in the jar). Kind 12 is built.
// - The TextView and EditText constructors (kinds 18, 17): Y1.g_2 and vc.a_2 are unidentified shrunk names (one use
//   each, no jar holds them).
// - defaultTarget's kind 20: Z0.s_2 / Z0.t_2 are unidentified shrunk names (an API-28 split; no jar holds them).
// - defaultTarget's kind 27 and removeFrameListener(): core's FrameMetricsAggregator.FrameMetricsApi24Impl
//   (E9.o_2, package-private there; mActivities is private) and its anonymous listener androidx.core.app.i_2.
// - applyCursorMode(): Compose foundation's internal text-field selection state (S.T, O.Q_2 Cursor/Selection,
//   V0.O_2, a1.w_2, C6.a_2: unidentified shrunk names over internal classes).
// - buildTraceProto(): firebase-perf's own trace-to-proto builder (TraceMetricBuilder), merged in. It reads Trace's
//   package-private state (name g, start and end timers n/o, counters h, subtraces k, sessions j), Counter's name and
//   count (Vb.c_2 d/e), PerfSession's build (Yb.a_2.j) and TraceMetric's builder internals (copyOnWrite j(), instance e,
//   the private custom-attributes map bc.N_2.y, the perf-sessions adder bc.N_2.A). firebase-perf is not served; its
//   stand-in holds only the public members the app calls, and no public class serves these.
open class TaskDispatcher(
        val kind: Int,
        var target: Any?
) : Ra.c_2, Tc.b_2, H9.k_2, je.u_2 {

    constructor(view: TextView) : this(18, Y1.g_2(view))

    constructor(text: EditText) : this(17, vc.a_2(text))

    fun onAdsParamsFetched() {
        val branch = target as Tc.f_2
        branch.e.l(Tc.A_2.GAID_FETCH_WAIT_LOCK)
        branch.e.j("onAdsParamsFetchFinished")
    }

    fun removeFrameListener(activity: Activity) {
        val aggregator = target as E9.o_2
        @Suppress("UNCHECKED_CAST")
        val activities = aggregator.c as ArrayList<Any?>
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next() as WeakReference<*>
            // Removes only the first entry whose referent is this same activity. The loop breaks
            // right after the remove because the iterator is stale once the list has changed.
            if (ref.get() === activity) { activities.remove(ref); break }
        }
        // The frame-metrics listener is detached even when no matching entry was found.
        activity.window.removeOnFrameMetricsAvailableListener(aggregator.d as androidx.core.app.i_2)
    }

    fun applyCursorMode(value: a1.w_2, currentPosition: Long, isStartOfSelection: Boolean, adjustment: C6.a_2) {
        val state = if (O_2.b(T.a(target as T, value, currentPosition, isStartOfSelection, false, adjustment, false))) Q_2.Cursor else Q_2.Selection
        (target as T).o(state)
    }

    override fun a(listener: Z9.e_2) {
        when (kind) {
            else -> {
                val holder = (target as V9.g_2).h
                // The flag is cleared and the pending value read under the holder's lock. The
                // follow-up call is made outside the lock.
                val pending = synchronized(holder) {
                    holder.e = false
                    (holder.f as H9.i_2).c as H9.g_2?
                }
                if (pending != null) {
                    (holder.g as V9.a_2).b(pending, 2441)
                }
            }
        }
    }

    override fun accept(client: Any?, taskSource: Any?) {
        val source = taskSource as ka.h_2
        val locationClient = client as V9.h_2
        val intent = target as PendingIntent
        I9.z_2.j(intent, "PendingIntent can not be null.")
        locationClient.A(V9.n_2(null, intent, ""), source)
    }

    override fun b(): je.v_2 = target as af.c_2

    override fun c(): je.u_2 = this

    override fun d(type: Ye.x_2): je.u_2 = this

    /**
     * The callback is invoked exactly once. On error both results are null; otherwise each result
     * stays null unless "+clicked_branch_link" is true.
     */
    override fun e(error: Tc.i_2?) {
        val callback = target as BranchInitCallback
        var linkProperties: Vc.e_2? = null
        if (error != null) {
            callback.onInitFinished(null, null, error)
        } else {
            val branch = Tc.f_2.h()
            val universalObject: Sc.b_2? = if (branch != null) {
                try {
                    branch.i()
                    if (branch.i().has("+clicked_branch_link") && branch.i().getBoolean("+clicked_branch_link")) {
                        Sc.b_2.a(branch.i())
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Tc.n_2.a(e.message)
                    null
                }
            } else {
                null
            }
            val latestBranch = Tc.f_2.h()
            if (latestBranch != null) {
                latestBranch.i()
                val params: JSONObject = latestBranch.i()
                try {
                    if (params.has("+clicked_branch_link") && params.getBoolean("+clicked_branch_link")) {
                        val properties = Vc.e_2()
                        // The properties are published before they are filled, so a failure
                        // part-way still reports the fields read so far.
                        linkProperties = properties
                        if (params.has("~channel")) {
                            properties.j = params.getString("~channel")
                        }
                        if (params.has("~feature")) {
                            properties.e = params.getString("~feature")
                        }
                        if (params.has("~stage")) {
                            properties.g = params.getString("~stage")
                        }
                        if (params.has("~campaign")) {
                            properties.k = params.getString("~campaign")
                        }
                        if (params.has("~duration")) {
                            properties.h = params.getInt("~duration")
                        }
                        // When both keys are present, "$match_duration" overrides "~duration"
                        // because it is assigned second.
                        if (params.has("\$match_duration")) {
                            properties.h = params.getInt("\$match_duration")
                        }
                        if (params.has("~tags")) {
                            val tags: JSONArray = params.getJSONArray("~tags")
                            for (index in 0 until tags.length()) {
                                properties.d.add(tags.getString(index))
                            }
                        }
                        val keys = params.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Every "$"-prefixed key is copied, including ones read above.
                            if (key.startsWith("\$")) {
                                properties.i.put(key, params.getString(key))
                            }
                        }
                    }
                } catch (e: Exception) {
                    Tc.n_2.a(e.message)
                }
            }
            callback.onInitFinished(universalObject, linkProperties, error)
        }
    }

    override fun f(value: je.A_2?): je.u_2 = this

    override fun h(list: List<*>?): je.u_2 = this

    override fun i(): Any? = (target as PayloadHolder).payload

    override fun j(visibility: je.p_2): je.u_2 = this

    override fun l(): je.u_2 = this

    override fun n(name: He.f_2): je.u_2 = this

    /**
     * These builder-style overrides ignore their arguments and return this, so chained calls have
     * no effect.
     */
    override fun o(): je.u_2 = this

    override fun p(kind: je.c_2): je.u_2 = this

    override fun q(): je.u_2 = this

    override fun r(owner: je.f_2): je.u_2 = this

    override fun s(additionalAnnotations: ke.h_2): je.u_2 = this

    override fun t(): je.u_2 = this

    override fun u(): je.u_2 = this

    override fun v(value: me.u_2?): je.u_2 = this

    override fun w(): je.u_2 = this

    /**
     * Each subtrace is converted recursively through a kind-14 dispatcher wrapping it.
     */
    fun buildTraceProto(): bc.N_2 {
        val builder = bc.N_2.N()
        builder.o((target as Trace).g)
        builder.m((target as Trace).n.d)
        val trace = target as Trace
        builder.n(trace.n.j(trace.o))
        @Suppress("UNCHECKED_CAST")
        for (counter in (target as Trace).h.values as Collection<Vb.c_2>) {
            builder.l(counter.d, counter.e.get())
        }
        val subtraces = (target as Trace).k
        if (!subtraces.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.k(TaskDispatcher(14, subtrace).buildTraceProto())
            }
        }
        val attributes = (target as Trace).attributes
        builder.j()
        bc.N_2.y(builder.e as bc.N_2).putAll(attributes)
        val sessionTrace = target as Trace
        // Snapshots the session list under its own lock, dropping nulls, so later changes do not
        // affect the proto.
        val sessions = synchronized(sessionTrace.j) {
            val nonNullSessions = ArrayList<Yb.a_2>()
            @Suppress("UNCHECKED_CAST")
            for (session in sessionTrace.j as List<Yb.a_2?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val perfSessions = Yb.a_2.j(sessions)
        // Sessions are attached only when the conversion yields a non-null array.
        if (perfSessions != null) {
            val sessionList = Arrays.asList(*perfSessions)
            builder.j()
            bc.N_2.A(builder.e as bc.N_2, sessionList)
        }
        return builder.h() as bc.N_2
    }


    companion object {
        private fun defaultTarget(kind: Int): Any? = when (kind) {
            // The implementation is chosen by API level, with 28 as the threshold.
            20 -> if (Build.VERSION.SDK_INT >= 28) Z0.s_2(0) else Z0.t_2(0)
            27 -> {
                val aggregator = E9.o_2()
                // Nine slots are preallocated. The list holds weak activity references that
                // removeFrameListener prunes.
                aggregator.b = arrayOfNulls<SparseIntArray>(9)
                aggregator.c = ArrayList<Any?>()
                aggregator.d = androidx.core.app.i_2(aggregator)
                aggregator.a = 1
                aggregator
            }
        }
    }
}
