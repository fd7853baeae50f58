// These lines of the first commit's app/core/Dispatcher.kt can't compile yet; the rest of the file is built at
// src/main/java/app/core/Dispatcher.kt (the content database's delta and purge, kind 17, which the content database
// builds; the analytics events, kind 6 through the general constructor; the notification cancel, kind 8; the schedule
// mapper, kind 18).
// They wait here as the guide lets first-commit code wait:
// - the supertypes `R0_2` (the measurement upload's callback, whose one member is `a` below) and `i0.i_2`
//   (unidentified; likely Compose's SaveableStateRegistry.Entry, which kind 13 implements as a library internal).
// - kind 0 (`MerchDatabase_Impl`): Room's generated class of a merch database the first commit declares nowhere
//   (no @Database, entity or DAO), with its generated statements `N7.a_2`, `O5.b_2`: unidentified.
// - kind 14: appcompat's TwilightManager (`k.D_2` its TwilightState), package-private in androidx.appcompat.app.
// - kind 6's own constructor: its `options` type `Ub.b_2` is unidentified (the dispatcher reads nothing of it); the
//   program builds kind 6 through the general constructor with the same fields.
// - kind 5 and `release`: the fonts provider `X3.h_2` (its loading job `e`, its load `X3.d_2`) and `Q5.a_2` are
//   unidentified (the first commit's DI calls them FontsProvider and StyleResources; no class of the tree holds
//   that job).
// - kind 9 and `setListener`: the Maps SDK's internals (`ba.g_2` the map delegate, `aa.e_2` the listener stub,
//   `W9.k_2` its parcel helper) under shrunk names no play-services-maps jar holds.
// - kind 16: appcompat's PopupMenu constructor (`p.l` MenuBuilder, `p.v_2` MenuPopupHelper, written through their
//   package-private fields), with the callbacks `p.u_2`(1), unidentified, and `j9.a_2`(28), app.bridge.CompositeHandler
//   (kind 17's payload), whose menu-callback kind 28 is written nowhere.
// - kind 7: the redirect alert dialog, built through AlertDialog.Builder's private params (`C3.i_2`, `k.b_2`).
// - kind 3 and `resolveNavigation`: Play's in-app update info (`Qa.a_2`) from `E5.d_2`, the handled-version store
//   `A4.j_2` with `A5.b_2`, and `B5.a_2`: unidentified project classes.
// - kind 13 and `removeListenerEntry`: Compose's saveable registry entry (`androidx.collection.N_2`), a library internal.
// - `a` (the measurement upload's result, `E0_2`, `x1_2`, `V0_2`, `fa.o0_2`, `Ac.b_2`), `clone` (kind 10, measurement
//   `c_2`), `encodeValue` (the encoders' context `Db.g_2`), `resolveReference`, `computeViewBox`, `findElementById`,
//   `parseSvg` (AndroidSVG's `d9.*`): library internals under shrunk names no jar holds.
package app.core

import A4.j_2

import Db.g_2

import I9.z_2

import Lf.B_2

import X3.h_2

import aa.e_2

import android.app.NotificationManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.RemoteException
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.R
import com.synotec.source.databinding.ViewRedirectAlertDialogBinding
import com.synotec.source.merch.system.db.MerchDatabase_Impl
import com.google.android.gms.internal.measurement.t0_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.encoders.EncodingException

import d9.F0_2
import d9.b1_2
import d9.j0_2
import d9.m0_2
import d9.o0_2
import d9.q0_2
import d9.x_2

import app.flags.E0_2
import app.flags.R0_2
import app.flags.V0_2
import app.flags.d_2
import app.flags.x1_2
import app.flags.y_2

import i0.i_2

import app.data.C_2

import gifts.detail.t_2

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream

import kotlin.jvm.internal.n_2

import app.database.queries.u_2

import nc.o_2

import p.v_2

import tf.D_2

import wf.q_2

class Dispatcher : R0_2, i_2 {

    constructor(payload: MerchDatabase_Impl?) {
        this.kind = 0;
        this.payload = payload;
        this.helper = N7.a_2(payload, 14)
        O5.b_2(payload, 27);
        this.extra = O5.b_2(payload, 28);
    }

    constructor(payload: Context?, helper: LocationManager?) {
        this.kind = 14;
        this.extra = k.D_2()
        this.payload = payload;
        this.helper = helper;
    }

    constructor(payload: Context?, helper: B_2?, extra: FirebaseAnalytics?, options: Ub.b_2?) {
        this.kind = 6;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }


    constructor(payload: h_2, helper: Z3.a_2, extra: Q5.a_2) {
        this.kind = 5;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }

    constructor(payload: aa.b_2?, helper: ba.g_2?) {
        this.kind = 9;
        this.helper = helper;
        z_2.i(payload)
        this.payload = payload;
    }

    constructor(context: Context?, anchor: View?) {
        this.kind = 16;
        val menu = p.l(context)
        this.payload = menu
        menu.e = j9.a_2(28, this)
        val v_ = v_2(2130969595, context, anchor, menu, false)
        this.helper = v_;
        v_.f = 0;
        v_.j = p.u_2(1, this)
    }

    constructor(context: Context, colorPalette: Z3.a_2) {
        this.kind = 7;
        this.payload = colorPalette;
        val viewBinding = ViewRedirectAlertDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_redirect_alert_dialog, null, false))
        this.helper = viewBinding;
        val alertDialogBuilder = C3.i_2(context)
        val builderAlert = (alertDialogBuilder.f as k.b_2)
        builderAlert.q = (viewBinding.a)
        this.extra = alertDialogBuilder.l()
    }

    constructor(payload: E5.d_2, helper: j_2?, extra: B5.a_2?) {
        this.kind = 3;
        this.payload = payload;
        this.helper = helper;
        this.extra = extra;
    }

    constructor(payload: androidx.collection.N_2?, helper: String?, listener: Ud.a_2?) {
        this.kind = 13;
        this.payload = payload;
        this.helper = helper;
        this.extra = listener as n_2?;
    }

    override fun a(status: Int, exception: IOException?, responseBytes: ByteArray?) {
        val service = this.payload as E0_2
        val latch = this.helper as AtomicReference<Any?>
        val record = this.extra as x1_2
        service.S0()
        // Only 200, 204 and 304 count as success, and only when no exception was reported. Any
        // other status, including other 2xx codes, is recorded as FAILURE.
        val success = (status == 200 || status == 204 || status == 304) && exception == null
        if (success) {
            service.p().q.a(record.d, "[sgtm] Upload succeeded for row_id")
        } else {
            service.p().l.d("[sgtm] Upload failed for row_id. response, exception", record.d, status, exception)
        }
        val store = (service.d as fa.o0_2).q()
        val rowId = record.d
        val statusCode = if (success) V0_2.SUCCESS.zza() else V0_2.FAILURE.zza()
        val uploadTime = record.i
        val statusUpdate = d_2(statusCode, rowId, uploadTime)
        store.S0()
        store.X0()
        val storeInfo = store.k1(true)
        val updateTask = Ac.b_2(9)
        updateTask.e = store
        updateTask.f = storeInfo
        updateTask.g = statusUpdate
        store.c1(updateTask)
        service.p().q.c("[sgtm] Updated status for row_id", record.d, if (success) "SUCCESS" else "FAILURE")
        // The latch is set only after the status update has been queued on the store. notifyAll
        // wakes every thread waiting on the latch, and it must be called while holding the lock.
        synchronized(latch) {
            latch.set(success)
            (latch as java.lang.Object).notifyAll()
        }
    }

    fun resolveReference(name: String?): o0_2? {
        var element: o0_2? = null
        if (name == null) {
            return null
        }
        var currentName: String = name
        // Matching outer quotes are stripped and their escaped form is unescaped, so "'#a'"
        // resolves like "#a".
        if (currentName.startsWith("\"") && currentName.endsWith("\"")) {
            currentName = currentName.substring(1, currentName.length - 1).replace("\\\"", "\"")
        } else if (currentName.startsWith("'") && currentName.endsWith("'")) {
            currentName = currentName.substring(1, currentName.length - 1).replace("\\'", "'")
        }
        // A backslash before a newline is removed as a line continuation, and the CSS escape \A
        // becomes a newline.
        val unescapedName = currentName.replace("\\\n", "").replace("\\A", "\n")
        // Only the "#id" form resolves. The root is matched before the cache is used, so the root
        // is never stored in the cache.
        if (unescapedName.length > 1 && unescapedName.startsWith("#")) {
            val id = unescapedName.substring(1)
            if (id.length != 0) {
                if (id == (this.payload as j0_2).c) {
                    element = (this.payload as j0_2)
                } else {
                    val cache = this.extra as HashMap<String, o0_2?>
                    if (cache.containsKey(id)) {
                        element = cache.get(id)
                    } else {
                        element = findElementById(this.payload as j0_2, id)
                        // Lookups are cached, including misses
                        cache.put(id, element)
                    }
                }
            }
        }
        return element
    }

    fun removeListenerEntry() {
        val listenerEntriesByPath = this.payload as androidx.collection.N_2
        val path = this.helper as String
        val dispatchers = listenerEntriesByPath.j(path) as MutableList<Any?>?
        dispatchers?.remove(this.extra as n_2)
        // A list that is missing or emptied by the removal is not written back.
        if (dispatchers != null && !dispatchers.isEmpty()) {
            listenerEntriesByPath.l(path, dispatchers)
        }
    }


    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        // Only kind 10 can be cloned. The copy's helper is cloned from the copied payload, not
        // from this.helper, so both start equal. Each list entry is cloned, so the copy shares no
        // entries with the original.
        when (kind) {
            10 -> {
                val current = (this.payload as com.google.android.gms.internal.measurement.c_2).clone() as com.google.android.gms.internal.measurement.c_2
                val copy = Dispatcher(10)
                copy.payload = current
                copy.helper = current.clone() as com.google.android.gms.internal.measurement.c_2
                val entries = ArrayList<com.google.android.gms.internal.measurement.c_2>()
                copy.extra = entries
                for (entry in this.extra as ArrayList<com.google.android.gms.internal.measurement.c_2>) {
                    entries.add(entry.clone() as com.google.android.gms.internal.measurement.c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    @Throws(IOException::class)
    fun encodeValue(value: Any, stream: ByteArrayOutputStream) {
        val valueEncoders = this.helper as HashMap<Class<*>, Any?>
        val objectEncoders = this.payload as HashMap<Class<*>, Any?>
        val fallbackEncoder = this.extra as Cb.a_2
        val encoderContext = g_2(stream, objectEncoders, valueEncoders, fallbackEncoder)
        // The lookup uses the exact runtime class, so a subclass does not match an encoder
        // registered for its parent.
        val encoder = objectEncoders.get(value.javaClass) as Ab.c_2<Any>?
        if (encoder == null) {
            throw EncodingException("No encoder for " + value.javaClass.toString())
        }
        encoder.a(value, encoderContext)
    }

    fun computeViewBox(): x_2 {
        val root = this.payload as j0_2
        val width = root.r
        val height = root.s
        if (width != null && !width.h()) {
            val percent = F0_2.percent
            val widthUnit = width.e
            // Percent, em and ex units cannot be resolved without an outer size, so the -1 result
            // marks the size as unknown.
            if (widthUnit != percent && widthUnit != F0_2.em && widthUnit != F0_2.ex) {
                val documentWidth = width.d()
                val documentHeight: Float
                if (height != null) {
                    if (height.h() || height.e == percent || height.e == F0_2.em || height.e == F0_2.ex) {
                        return x_2(-1.0f, -1.0f, -1.0f, -1.0f)
                    }
                    documentHeight = height.d()
                } else {
                    // Without a height the view box aspect ratio is used
                    val viewBox = (this.payload as j0_2).o
                    // The height is scaled by the view box proportions: a 100 by 50 view box with
                    // a width of 200 gives a height of 100. Without a view box the result is
                    // square.
                    documentHeight = if (viewBox != null) viewBox.e * documentWidth / viewBox.d else documentWidth
                }
                return x_2(0.0f, 0.0f, documentWidth, documentHeight)
            }
        }
        return x_2(-1.0f, -1.0f, -1.0f, -1.0f)
    }

    fun setListener(listener: o_2) {
        try {
            val delegate = this.helper as ba.g_2
            val wrapper = e_2(listener)
            val data = delegate.L()
            W9.k_2.d(data, wrapper)
            delegate.P(data, 9)
        } catch (e: RemoteException) {
            // The checked RemoteException is rethrown as an unchecked RuntimeRemoteException.
            throw RuntimeRemoteException(e)
        }
    }

    suspend fun release() {
        val fontsProvider = this.payload as h_2
        val loadingJob = fontsProvider.e
        if (loadingJob != null) {
            loadingJob.j()
        } else {
            D_2.l(X3.d_2(fontsProvider, null))
        }
        (this.helper as Z3.a_2).c.clear()
        (this.extra as Q5.a_2).c = null
    }

    companion object {

        @JvmStatic
        fun findElementById(container: m0_2, id: String): o0_2? {
            val element = container as o0_2
            // The search is depth-first and returns the first match in document order, checking
            // the container itself first.
            if (id == element.c) {
                return element
            }
            for (child in container.g() as List<q0_2>) {
                // Child nodes that cannot carry an id are skipped.
                if (child !is o0_2) {
                    continue
                }
                if (id == child.c) {
                    return child
                }
                if (child is m0_2) {
                    val found = findElementById(child, id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun parseSvg(svg: InputStream): Dispatcher? {
            val svgParser = b1_2()
            svgParser.a = null;
            svgParser.b = null;
            svgParser.c = false;
            svgParser.e = false;
            svgParser.f = null;
            svgParser.g = null;
            svgParser.h = false;
            svgParser.i = null;
            // Compressed SVG file support
            var `is`: InputStream = svg
            // mark/reset are needed to peek at the header without consuming it, so a stream
            // without mark support is wrapped first.
            if (!`is`.markSupported()) {
                `is` = BufferedInputStream(`is`)
            }
            try {
                // Reads the first two bytes and resets, so the parser still sees the whole file.
                // The header is little-endian: bytes 0x1f then 0x8b give 0x1f + (0x8b shl 8) =
                // 0x8b1f. An empty stream reads -1 and never matches.
                `is`.mark(3)
                val header = `is`.read() + (`is`.read() shl 8)
                `is`.reset()
                // GZIP magic number
                if (header == 0x8b1f) {
                    `is` = BufferedInputStream(GZIPInputStream(`is`))
                }
            } catch (e: IOException) {
                // Continue parsing with the stream as it is.
            }

            try {
                // The parser may reset back to this point, but only within the first 4096 bytes
                // read.
                `is`.mark(4096)
                svgParser.B(`is`)
            } finally {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            // Null when the parser produced no document.
            return svgParser.a
        }

    }

    suspend fun resolveNavigation(): s4.a_2? {
        val updateInfo = (this.payload as E5.d_2).a() as Qa.a_2? ?: return null
        val updateAvailable: Boolean = updateInfo.b == 2
        Qa.l.a()
        val pendingIntent = updateInfo.c
        // Nothing is returned unless status 2 is reported and a pending intent is present.
        if (!updateAvailable || pendingIntent == null) {
            return null
        }
        val preferences = this.helper as j_2
        val availableVersion = updateInfo.a
        val versions = preferences.a.b()
        val handledVersion = q_2.o(A5.b_2(versions, 0)) as Number
        // A version at or below the stored one is skipped unless extra.b() returns true.
        if (availableVersion <= handledVersion.toInt() && !(this.extra as B5.a_2).b()) {
            return null
        }
        return s4.a_2(NavigationType.FullScreen)
    }

}
