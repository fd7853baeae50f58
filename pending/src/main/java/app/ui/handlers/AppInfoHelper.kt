// These lines of the first commit's app/ui/handlers/AppInfoHelper.kt can't compile; the rest of the file is built at
// src/main/java/app/ui/handlers/AppInfoHelper.kt (Play Services' package manager wrapper, a location permission check).
// They wait here:
// - `a` (`W1.g_2`, emoji2 1.4.0's BackgroundDefaultLoader.load): the loader class and its doLoad (run by the shrunk
//   runnable `Nf.m`, unidentified) are package-private, and its thread factory `W1.a_2` is ConcurrencyHelpers' private
//   lambda.
// - buildComponent: datatransport's generated runtime component (`p9.*`, `q9.*`, `r9.*`, `u9.*`, `v9.*` shrunk), internal
//   to transport-runtime.
// - fetchShareLink: the Branch link SDK (`Sc.b_2`, `Vc.*`, `Tc.*`, `Ae.f_2`: its universal object, link properties,
//   URL request and preferences, written through R8-renamed private fields); Branch is not among the build's libraries
//   and its public API has no such fields.
package app.ui.handlers

import config.Env
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import links.ShareLinkCallback
import map.MapPin
import share.ShareResult

class AppInfoHelper() : W1.g_2 {

    override fun a(callback: android.support.v4.media.session.a_2) {
        val threadFactory = W1.a_2("EmojiCompatInitializer")
        // Zero core threads, at most one thread and an unbounded queue, so queued tasks run one at
        // a time.
        val executor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory
        )
        // Lets the single idle thread end after 15 seconds, so the pool holds no thread between
        // uses.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(Nf.m(this, callback, executor, 2))
    }

    /**
     * Fields assigned here are read back by later steps, so the assignment order must be kept.
     */
    fun buildComponent(): p9.k_2 {
        // Fails with IllegalStateException naming Context when no context was set.
        val appContext = context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = p9.k_2()
        component.d = r9.a_2.a(p9.m.a)
        val contextFactory = q9.f_2(3, appContext)
        component.e = contextFactory
        val wrappedFactory = q9.f_2(0, contextFactory)
        component.f = r9.a_2.a(q9.h_2(contextFactory, wrappedFactory, 0))
        val storedFactory = component.e
        component.g = q9.f_2(2, storedFactory)
        val sharedProvider = r9.a_2.a(q9.f_2(1, storedFactory))
        val secondFactory = component.g
        val combinedProvider = r9.a_2.a(q9.h_2(secondFactory, sharedProvider, 1))
        component.h = combinedProvider
        val config = p9.n_2(1)
        val contextRef = component.e
        val scheduler = p9.r_2(contextRef, combinedProvider, config, 1)
        val firstProvider = component.d
        val thirdProvider = component.f
        val schedulerPart = u9.b_2(firstProvider, thirdProvider, scheduler, combinedProvider, combinedProvider)
        val uploadPart = v9.j_2(
            contextRef, thirdProvider, combinedProvider, scheduler, firstProvider, combinedProvider, combinedProvider
        )
        val initPart = v9.m(firstProvider, combinedProvider, scheduler, combinedProvider)
        component.i = r9.a_2.a(p9.r_2(schedulerPart, uploadPart, initPart, 0))
        return component
    }

    /**
     * Generates a share link for the given pin
     */
    suspend fun fetchShareLink(
        id: Int,
        location: MapPin
    ): ShareResult? {
        // This local shadows the property and ends the call early with NullPointerException when
        // the property is unset.
        val context = context!!

        val linkObject = Sc.b_2()
        linkObject.f = context.getString(2132083236)
        linkObject.g = context.getString(2132083235)
        linkObject.i = Vc.c_2()

        val linkProperties = Vc.e_2()
        linkProperties.e = "share_my_pin"
        val controlParams = linkProperties.i
        // The dollar signs are escaped so Kotlin keeps them as literal key prefixes instead of
        // templates.
        controlParams["\$deeplink_path"] = id.toString()
        controlParams["\$name"] = location.name
        controlParams["\$lat"] = location.latitude.toString()
        controlParams["\$lng"] = location.longitude.toString()

        // Each branch resumes the continuation; the asynchronous branch resumes it through the
        // callback.
        val url = suspendCoroutine<String?> { continuation ->
            val callback = ShareLinkCallback(continuation)
            if (Ae.f_2.C(context).x("bnc_tracking_state")) {
                continuation.resume(linkObject.b(context, linkProperties).b())
            } else {
                val request = linkObject.b(context, linkProperties)
                val session = request.i
                if (session != null) {
                    session.d(
                        Tc.C_2(
                            request.j,
                            request.f,
                            request.g,
                            request.h,
                            request.b,
                            request.c,
                            request.d,
                            request.e,
                            request.a,
                            callback,
                            true
                        )
                    )
                } else {
                    // With no session the result is null, so the method returns null rather than
                    // suspending forever.
                    continuation.resume(null)
                    Tc.n_2.g("Warning: User session has not been initialized")
                }
            }
        }

        // A null link yields a null result instead of a partial share.
        if (url != null) {
            val deepLink = this.context!!.resources.getString(2132083119, Env.SOURCE, url)
            val subject = this.context!!.getString(2132083236)
            return ShareResult(deepLink, subject)
        }
        return null
    }
}
