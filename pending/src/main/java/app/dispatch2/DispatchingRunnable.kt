// These lines of the first commit's app/dispatch2/DispatchingRunnable.kt can't compile; the rest of the file is built at
// src/main/java/app/dispatch2/DispatchingRunnable.kt (an R8 group of runnables). They wait here:
// - kind 8: firebase-perf's AppStartTrace transport field and log call under shrunk names (`e.c`), not served.
// - kinds 10, 11, 12, 22: Firebase Messaging's shrunk `l`, `p_2`, `g_2.e` and FirebaseMessaging's private blocking
//   token getter `a()`; the published jar names none of them publicly.
// - kinds 13, 14, 15: the Salesforce push handler `push.h_2`, ModuleReadyHandler's synthetic `a` and Shopify
//   CheckoutWebView's private cache entry: R8-renamed members of SDKs that are not served.
// - kind 16: `androidx.fragment.app.O_2.addObserverForBackInvoker`, ComponentActivity's private back-invoker hook.
// - kind 28: a tile's style (height ratio, text placement) on `ItemTileBinding`'s sized, measured and constraint
//   views and the tags/texts/photo container ids: the tile layout of the build (tile menu) has none of these views.
package app.dispatch2

import androidx.fragment.app.O_2
import backnav.BackDispatcher
import com.synotec.source.R
import com.synotec.source.databinding.ItemTileBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyHandler
import com.shopify.checkoutsheetkit.CheckoutWebView
import perfmodel.ProcessState
import perfmodel.TraceMetric
import perfmodel.TraceMetricBuilder
import tasks.CompletionSource
import threads.SettableFuture
import tile.TextPlacement
import tile.TileStyle
import androidx.constraintlayout.widget.ConstraintSet

class DispatchingRunnable(val kind: Int, val receiver: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val appStartTrace = receiver as AppStartTrace
                val metric = (argument as TraceMetricBuilder).build() as TraceMetric
                val type = ProcessState.FOREGROUND_BACKGROUND
                appStartTrace.e.c(metric, type)
            }

            10 -> {
                val messenger = receiver as com.google.firebase.messaging.l
                val intent = argument as Intent
                messenger.a(intent)
            }

            11 -> {
                val completionSource = argument as CompletionSource
                val messaging = receiver as FirebaseMessaging
                try {
                    completionSource.setResult(messaging.a())
                } catch (e2: Exception) {
                    completionSource.task.setException(e2)
                }
            }

            12 -> {
                val completionSource = argument as CompletionSource
                val source = receiver as com.google.firebase.messaging.p_2
                try {
                    completionSource.setResult(source.b())
                } catch (e2: Exception) {
                    completionSource.task.setException(e2)
                }
            }

            13 -> {
                val pushHandler = receiver as com.salesforce.marketingcloud.push.h_2
                val items = argument as List<*>
                com.salesforce.marketingcloud.push.h_2.b(pushHandler, items)
            }

            14 -> {
                val moduleReadyHandler = receiver as ModuleReadyHandler
                val module = argument as ModuleInterface
                ModuleReadyHandler.a(moduleReadyHandler, module)
            }

            15 -> {
                val newEntry = argument as CheckoutWebView.CheckoutWebViewCacheEntry?
                val oldEntry = receiver as CheckoutWebView.CheckoutWebViewCacheEntry
                CheckoutWebView.Companion.b(oldEntry, newEntry)
            }

            16 -> {
                (receiver as O_2).addObserverForBackInvoker(argument as BackDispatcher)
            }

            22 -> {
                val callable = receiver as Callable<*>
                val future = (argument as com.google.firebase.messaging.g_2).e as SettableFuture
                try {
                    future.set(callable.call())
                } catch (e2: Exception) {
                    future.setException(e2)
                }
            }

            28 -> {
                val itemTileBinding = receiver as ItemTileBinding
                val sizedView = itemTileBinding.sizedView
                val referenceHeight = itemTileBinding.measuredView.height.toFloat()
                val style = argument as TileStyle
                sizedView.minimumHeight = (referenceHeight * style.heightRatio).toInt()
                val constraintSet = ConstraintSet()
                val tileLayout = itemTileBinding.tileLayout
                constraintSet.clone(tileLayout)
                if (style.textPlacement === TextPlacement.BOTTOM_INSIDE) {
                    constraintSet.connect(R.id.tags_container_feed, 4, R.id.tile_texts_container_feed, 3)
                } else {
                    constraintSet.connect(R.id.tags_container_feed, 4, R.id.photo_container_feed, 4)
                }
                constraintSet.applyTo(tileLayout)
            }
        }
    }
}
