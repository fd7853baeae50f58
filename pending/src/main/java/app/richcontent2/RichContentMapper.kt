// These lines of the first commit's app/richcontent2/RichContentMapper.kt can't compile; the rest of the file is built
// at src/main/java/app/richcontent2/RichContentMapper.kt. They wait here as the guide lets first-commit code wait, for
// library members that no public class serves:
// - `currentValue`, `setCurrentValue` and kind 13's map (`h0.*`): Compose runtime's SnapshotThreadLocal, over its
//   `ThreadMap`, `currentThreadId` and `MainThreadId`, which compose-runtime 1.10 keeps internal.
// - `createOptions` and the kind 3 constructor: coil's RequestService, over coil's internal `HardwareBitmapService`
//   (`I3.l`, `I3.n_2`, `I3.j_2`, `I3.a_2`), `SystemCallbacks` (`I3.o_2`), `RealImageLoader` (`t3.o_2`) and the
//   internal `ImageRequest.allowInexactSize` (`I3.e_2.a`). `errorResult` and `isConfigAllowed` are built over the
//   public `ImageRequest`.
// - Kind 0's third (`O5.b_2`): WorkTagDao_Impl's delete statement, an anonymous class of work-runtime (the built
//   kind 0 inserts through the public `WorkTagDao_Impl`).
// - Kind 2's delegate (`Da.g_2`/`Da.e_2`): MaterialBackOrchestrator's private Api34/Api33 back-callback delegates.
// - The default kind's `Z4.b_2(5)` and kind 7's `V1.a_2(this)` (a Choreographer frame callback): shrunk names that no
//   other first-commit file names and no library class is identified for.
package app.richcontent2

import android.os.Build

class RichContentMapper {

    // The main thread keeps its value in a field, other threads in the shared map
    fun currentValue(): Any? {
        val threadId = h0.d_2.c()
        return if (threadId == h0.k_2.a) {
            third
        } else {
            val map = (first as AtomicReference<*>).get() as h0.j_2
            val index = map.a(threadId)
            // A thread with no entry gets null, the same as a stored null.
            if (index >= 0) map.c[index] else null
        }
    }

    fun createOptions(request: E3.i_2, size: F3.h_2): E3.l {
        // request.d is kept when q does not match it, or when it is allowed and the size check
        // accepts it. Otherwise ARGB_8888 is used.
        val config = if (!K9.b_2.q(request.d) || isConfigAllowed(request, request.d) && (third as I3.l).a(size)) {
            request.d
        } else {
            Bitmap.Config.ARGB_8888
        }
        val cachePolicy = if ((second as I3.o_2).g) request.p else E3.b_2.DISABLED
        val width: bg.b_2 = size.a
        val undefined = F3.b_2.f
        // The request's scale applies only when both dimensions are defined; otherwise FIT is
        // used.
        val scale = if (width != undefined && size.b != undefined) request.w else F3.g_2.FIT
        val allowAlternateConfig = if (request.l_2) {
            // ALPHA_8 never allows the alternate config.
            config != Bitmap.Config.ALPHA_8
        } else {
            false
        }
        return E3.l(
            request.a,
            config,
            size,
            scale,
            I3.e_2.a(request),
            allowAlternateConfig,
            request.m,
            request.h,
            request.i,
            request.x,
            request.n,
            request.o,
            cachePolicy
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun setCurrentValue(value: Any?) {
        val threadId = h0.d_2.c()
        if (threadId == h0.k_2.a) {
            third = value
        } else {
            // Writers that add a new thread entry lock on second, so two of them cannot read the
            // same map and lose each other's set. currentValue reads without this lock.
            synchronized(second!!) {
                val map = (first as AtomicReference<Any?>).get() as h0.j_2
                // An existing entry is overwritten in place; only a missing one replaces the map
                // held in first.
                val index = map.a(threadId)
                if (index >= 0) {
                    map.c[index] = value
                    return
                }
                (first as AtomicReference<Any?>).set(map.b(threadId, value))
            }
        }
    }

    constructor(imageLoader: t3.o_2?, service: I3.o_2?) {
        kind = 3
        first = imageLoader
        second = service
        val sdk = Build.VERSION.SDK_INT
        // API 26 and 27 take a different path from 28 and later, and below 26 gets I3.n_2(false).
        third = if (sdk >= 26 && !I3.a_2.a) {
            if (sdk != 26 && sdk != 27) I3.n_2(true) else I3.j_2()
        } else {
            I3.n_2(false)
        }
    }

    constructor(database: WorkDatabase_Impl) {
        third = O5.b_2(database, 26)
    }

    constructor(kind: Int) {
        when (kind) {
            13 -> {
                first = AtomicReference<Any?>(h0.d_2.b)
            }
            else -> third = Z4.b_2(5)
        }
    }

    constructor(callback: Da.b_2, view: View) {
        val sdk = Build.VERSION.SDK_INT
        first = if (sdk >= 34) Da.g_2() else if (sdk >= 33) Da.e_2() else null
    }

    constructor(headerMapper: HeaderMapper) {
        third = V1.a_2(this)
    }
}
