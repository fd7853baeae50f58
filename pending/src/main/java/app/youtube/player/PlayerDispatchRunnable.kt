/*
 * Routes one of ten actions chosen by the integer action code, casting target and argument to the
 * types that code expects. Codes 0 to 4 take the player from a KeyValueStore and call one callback
 * on each of its listeners. Code 5 passes a UUID's string form on, 6 builds a JavaScript URL for
 * the web view, 7 makes a call and then releases a latch, and 8 finishes a scheduler job. Any
 * other code hands a Typeface on. If the action code does not match the runtime types, the casts
 * throw ClassCastException when the runnable runs.
 */
package app.youtube.player

import android.app.job.JobParameters
import android.graphics.Typeface
import app.youtube.view.YouTubePlayerWebView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import h3.r_2
import java.util.UUID
import java.util.concurrent.CountDownLatch
import p9.q_2

/**
 * Runnable that performs one of several actions selected by [action].
 */
internal class PlayerDispatchRunnable(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val holder = target as KeyValueStore
                val quality = argument as PlaybackQuality
                // Every listener gets the same value, in the iteration order of the listeners
                // collection, with the player's instance as the first argument; codes 1 to 4
                // follow the same pattern.
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onPlaybackQualityChange(youTubePlayer.instance, quality)
                    }
                }
            }
            1 -> {
                val holder = target as KeyValueStore
                val rate = argument as PlaybackRate
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onPlaybackRateChange(youTubePlayer.instance, rate)
                    }
                }
            }
            2 -> {
                val holder = target as KeyValueStore
                val message = argument as String
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onVideoId(youTubePlayer.instance, message)
                    }
                }
            }
            3 -> {
                val holder = target as KeyValueStore
                val error = argument as PlayerError
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onError(youTubePlayer.instance, error)
                    }
                }
            }
            4 -> {
                val holder = target as KeyValueStore
                val state = argument as PlayerState
                holder.player.let { youTubePlayer ->
                    for (listener in youTubePlayer.listeners) {
                        listener.onStateChange(youTubePlayer.instance, state)
                    }
                }
            }
            5 -> {
                val id = argument as UUID
                val idString = id.toString()
                // The UUID is passed on in its standard hyphenated string form.
                q3.c_2.a(target as r_2, idString)
            }
            6 -> {
                val webView = target as YouTubePlayerWebView
                val rate = argument as PlaybackRate
                val r = StringBuilder().append("javascript:setPlaybackRate(")
                // Only four rates get their own number, and every other PlaybackRate value falls
                // to 1f, so RATE_0_25 yields setPlaybackRate(0.25) and any unmapped rate yields
                // setPlaybackRate(1.0).
                val v = when (rate) {
                    PlaybackRate.RATE_0_25 -> 0.25f
                    PlaybackRate.RATE_0_5 -> 0.5f
                    PlaybackRate.RATE_1_5 -> 1.5f
                    PlaybackRate.RATE_2 -> 2f
                    else -> 1f
                }
                // The float is appended in Kotlin's text form, so RATE_2 produces
                // javascript:setPlaybackRate(2.0), which loadUrl runs in the page.
                webView.loadUrl(r.append(v).append(')').toString())
            }
            7 -> {
                val queue = target as ub.c_2
                // Any exception from these two calls is dropped, so execution always reaches the
                // latch below.
                try {
                    val context = (queue.h.e as p9.j_2).b(m9.d_2.HIGHEST)
                    q_2.a().d.a(context, 1)
                } catch (e: Exception) {}
                // The latch is counted down on every path through this branch, so a thread waiting
                // on it is not left blocked.
                val latch = argument as CountDownLatch
                latch.countDown()
            }
            8 -> {
                val schedulerField = JobInfoSchedulerService.d
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }
            else -> {
                val typefaceArr = target as x1.b_2
                typefaceArr.k(argument as Typeface)
            }
        }
    }
}
