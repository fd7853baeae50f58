/*
 * Turns callback-based MeasurementManager calls into suspend functions. Each call hands the
 * manager an executor that runs the callback inline on whichever thread delivers it, plus an
 * OutcomeReceiver. The receiver resumes the waiting coroutine with the result, or with the
 * reported exception. The manager is fetched once from the Context when the client is built.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {

    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    // Builds the request and then always fails with NullPointerException.
    suspend fun registerAppSource(request: AppSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            RequestBuilders.appSource()
            throw NullPointerException()
        }
    }

    /**
     * Resumes with the status Int the manager reports; onError rethrows the exception to the
     * caller of getApiStatus.
     */
    suspend fun getApiStatus(): Int =
        suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(
                { runnable -> runnable.run() },
                object : OutcomeReceiver<Int, Exception> {
                    override fun onResult(result: Int) {
                        cont.resume(result)
                    }
                    override fun onError(error: Exception) {
                        cont.resumeWithException(error)
                    }
                }
            )
        }

    /**
     * The object passed to onResult is dropped and the coroutine resumes with Unit; inputEvent may
     * be null.
     */
    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?): Unit =
        suspendCancellableCoroutine { cont ->
            measurementManager.registerSource(
                uri,
                inputEvent,
                { runnable -> runnable.run() },
                object : OutcomeReceiver<Any, Exception> {
                    override fun onResult(result: Any) {
                        cont.resume(Unit)
                    }
                    override fun onError(error: Exception) {
                        cont.resumeWithException(error)
                    }
                }
            )
        }

    /**
     * Follows the registerSource pattern without an input event, and its result is likewise
     * discarded.
     */
    suspend fun registerTrigger(uri: Uri): Unit =
        suspendCancellableCoroutine { cont ->
            measurementManager.registerTrigger(
                uri,
                { runnable -> runnable.run() },
                object : OutcomeReceiver<Any, Exception> {
                    override fun onResult(result: Any) {
                        cont.resume(Unit)
                    }
                    override fun onError(error: Exception) {
                        cont.resumeWithException(error)
                    }
                }
            )
        }

    // Builds the request and then always fails with NullPointerException.
    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            RequestBuilders.webSource()
            throw NullPointerException()
        }
    }

    // Builds the request and then always fails with NullPointerException.
    suspend fun registerWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Unit> {
            RequestBuilders.webTrigger()
            throw NullPointerException()
        }
    }
}
