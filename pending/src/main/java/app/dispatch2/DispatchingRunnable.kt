// These lines of the first commit's app/dispatch2/DispatchingRunnable.kt can't compile; the rest of the file is built at
// src/main/java/app/dispatch2/DispatchingRunnable.kt (an R8 group of runnables). They wait here:
// - kind 8: firebase-perf's AppStartTrace transport field and log call under shrunk names (`e.c`), not served.
// - kinds 10, 11, 12, 22: Firebase Messaging's shrunk `l`, `p_2`, `g_2.e` and FirebaseMessaging's private blocking
//   token getter `a()`; the published jar names none of them publicly.
// - kinds 13, 14, 15: the Salesforce push handler `push.h_2`, ModuleReadyHandler's synthetic `a` and Shopify
//   CheckoutWebView's private cache entry: R8-renamed members of SDKs that are not served.
// - kind 16: `androidx.fragment.app.O_2.addObserverForBackInvoker`, ComponentActivity's private back-invoker hook.
package app.dispatch2

import androidx.fragment.app.O_2
import backnav.BackDispatcher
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
        }
    }
}
