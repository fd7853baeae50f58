package app.core.dispatch

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.SparseIntArray
import android.widget.EditText
import android.widget.TextView
import app.branch.BranchInitCallback
import app.core.PayloadHolder
import app.data.ItemQueries
import app.db.entity.AppUtilities
import app.header.items.HeaderHtmlItem
import app.header.items.HeaderImageItem
import app.header.items.HeaderItem
import app.header.items.HeaderTextItem
import app.header.items.HeaderTopicSwitchItem
import app.location.LocationRepository
import app.logging.ErrorLogger
import app.network.DomainListApi
import app.settings.DismissibilityEnabledSetting
import app.settings.HeaderHeightSetting
import app.settings.TopicsIdsSwitchSetting
import app.settings.TopicsSwitchHeader
import com.synotec.presents.data.model.Item
import com.google.android.gms.location.LocationResult
import com.google.firebase.perf.metrics.Trace
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import O.Q_2
import S.T
import V0.O_2

/**
 * Shared implementation of several callbacks and helpers; [kind] selects the role
 * an instance plays and [target] holds the object it works on.
 */
open class TaskDispatcher(
        val kind: Int,
        var target: Any?
) : Ra.c_2, Tc.b_2, Ue.g_2, H9.k_2, H9.h_2, Xe.n_2, je.u_2 {

    /**
     * The kind number chosen by each constructor decides which casts of target the methods below
     * expect.
     */
    constructor(api: P9.a_2) : this(23, api.also { I9.z_2.i(it) })

    constructor(itemsProvider: ItemQueries) : this(21, itemsProvider)

    constructor(context: Context) : this(7,
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    constructor(locationRepository: LocationRepository) : this(28, locationRepository)

    /**
     * Kinds 4, 20 and 27 get a special target from defaultTarget; any other kind gets the fallback
     * target.
     */
    constructor(kind: Int) : this(kind, defaultTarget(kind))

    constructor(view: TextView) : this(18, Y1.g_2(view))

    constructor(text: EditText) : this(17, vc.a_2(text))

    suspend fun fetchItemId(i: Int): Int? = (target as ItemQueries).getItemsPage(i)?.id

    fun onAdsParamsFetched() {
        val branch = target as Tc.f_2
        branch.e.l(Tc.A_2.GAID_FETCH_WAIT_LOCK)
        branch.e.j("onAdsParamsFetchFinished")
    }

    fun reset() {}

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

    suspend fun buildItemContent(item: Item, i: Int): HeaderItem {
        val type = AppInfoHelper.getMetaString(item, TopicsSwitchHeader.key, null)
        // A missing or unrecognised type falls through to an HTML snippet. Matching is on the
        // lowercased meta value.
        return when (type?.lowercase()) {
            "image" -> HeaderImageItem(
                item.id, item.title,
                item.content.takeIf { it.isNotEmpty() },
                AppInfoHelper.getMetaString(item, HeaderHeightSetting.key, null)?.toInt() ?: 120, i
            )
            "html" -> buildItemSnippet(item, i)
            TopicsSwitchHeader.topicsSwitchKey -> HeaderTopicSwitchItem(
                item.id,
                AppInfoHelper.getMetaString(item, TopicsIdsSwitchSetting.key, null)
                    ?.split(",")?.map { it.trim() } ?: emptyList(),
                item.title, item.imageUrl, item.content,
                AppInfoHelper.getMetaString(item, HeaderHeightSetting.key, null)?.toInt() ?: 120, i
            )
            "text" -> HeaderTextItem(item.id, item.title)
            else -> buildItemSnippet(item, i)
        }
    }

    suspend fun buildItemSnippet(item: Item, i: Int): HeaderItem {
        val id = item.id
        val title = item.title
        // Empty content counts as absent, so CSS processing is skipped and null is passed on.
        val content = item.content.takeIf { it.isNotEmpty() }
        val styled = if (content == null) null else (target as AppUtilities).getCssContent(content)
        val height = AppInfoHelper.getMetaString(item, HeaderHeightSetting.key, null)?.toInt() ?: 120
        val flag = AppInfoHelper.hasFlag(item, DismissibilityEnabledSetting.key)
        return HeaderHtmlItem(id, height, i, title, styled, flag)
    }

    fun applyCursorMode(value: a1.w_2, currentPosition: Long, isStartOfSelection: Boolean, adjustment: C6.a_2) {
        val state = if (O_2.b(T.a(target as T, value, currentPosition, isStartOfSelection, false, adjustment, false))) Q_2.Cursor else Q_2.Selection
        (target as T).o(state)
    }

    override fun a(listener: Z9.e_2) {
        when (kind) {
            12 -> listener.b(target as LocationResult)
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

    /**
     * Returns the first non-null lookup among fragments of type Ve.c_2. Other fragments are
     * skipped.
     */
    override fun g(classId: He.b_2): Ue.f_2? {
        @Suppress("UNCHECKED_CAST")
        for (fragment in je.x_2.i(target as je.J_2, classId.a) as ArrayList<je.G_2>) {
            if (fragment is Ve.c_2) {
                val found = fragment.l_2.g(classId)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    override fun h(list: List<*>?): je.u_2 = this

    override fun i(): Any? = (target as PayloadHolder).payload

    override fun j(visibility: je.p_2): je.u_2 = this

    /**
     * Must pair with m on the same thread. ReentrantLock throws IllegalMonitorStateException when
     * a thread that does not hold it unlocks.
     */
    override fun k() {
        (target as ReentrantLock).unlock()
    }

    override fun l(): je.u_2 = this

    override fun m() {
        (target as ReentrantLock).lock()
    }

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

    suspend fun fetchDomainList(): List<String> {
        var list: List<String>? = null
        var response: ig.Q_2? = try {
            (target as DomainListApi).getDomainList() as ig.Q_2
        } catch (e: Exception) {
            // Only network and HTTP failures are logged and turned into an empty result. Anything
            // else, including coroutine cancellation, propagates.
            if (e !is IOException && e !is HttpException) throw e
            ErrorLogger.log(e)
            null
        }
        if (response != null) {
            val raw = response.a
            val successful = raw.isSuccessful
            // A non-2xx response is logged with its code and error body, then treated like no
            // response.
            if (!successful) {
                val errorBody = response.c
                val details = errorBody?.string() ?: ""
                ng.c_2.a.d("Failed to get domain list: " + raw.code + " " + details)
            }
            if (!successful) {
                response = null
            }
            if (response != null) {
                val body = response.b as String?
                if (body != null) {
                    // "a.com\nb.com\n" yields ["a.com", "b.com", ""]. The trailing empty entry is
                    // kept.
                    list = body.split("\n")
                }
            }
        }
        // Never null. Every failure path ends in an empty list.
        return list ?: emptyList()
    }

    companion object {
        private fun defaultTarget(kind: Int): Any? = when (kind) {
            4 -> null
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
            else -> Z.b_2.s(false)
        }
    }
}
