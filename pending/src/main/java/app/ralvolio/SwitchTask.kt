/*
 * Runs several background jobs from one class: `kind` picks the branch, and `target` is cast to
 * the type that branch needs, so a mismatched kind and target fails with ClassCastException.
 * sendTransportRequest posts a gzip-compressed JSON body over HttpURLConnection. It turns the
 * outcome into an n9.b_2 holding a status code, an optional redirect URL and a millisecond value
 * read from the reply. execute() works on the event store's SQLite database, each database kind
 * inside one transaction, and its default kind hands stored contexts to the uploader. h() logs the
 * result of a finished task and, on success, deletes a report file.
 */
package app.ralvolio

import android.util.Log
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// The lines of SwitchTask that stay out: copies of libraries' own non-public code, under shrunk names. Its
// sendTransportRequest is CctTransportBackend.doSend (transport-backend-cct 5.0.0: the class is package-private, doSend,
// HttpRequest and HttpResponse private or package-private); execute() kinds 9-11 and the default are SQLiteEventStore's
// and Uploader's private lambdas (transport-runtime 5.0.0: loadClientMetrics, cleanUp, resetClientMetrics over the
// package-private getDb/tryWithCursor; the uploader's private workScheduler), x9.a_2 being the public
// SynchronizationGuard.CriticalSection they implement; h()'s kind 2 is Crashlytics' report-send continuation (nb.a_2,
// kb.c_2: firebase-crashlytics internals, a library the build doesn't hold). Checked with javap against the jars in
// ~/.m2. The rest of the class is built (src/main/java/app/ralvolio/SwitchTask.kt; kind 4 there, nb.k_2 being the
// Callable whose call() it returns).
class SwitchTask(val kind: Int, val target: Any?) : x9.a_2<Any?> {

    /**
     * Returns n9.b_2(status, redirect URL or null, millis). Connect and unknown-host failures
     * while opening or writing become 500, and encoding or other IO failures become 400. An
     * IOException from getResponseCode or from reading the reply is not caught and reaches the
     * caller.
     */
    @Throws(IOException::class)
    fun sendTransportRequest(c_: Of.c_2): n9.b_2 {
        val backend = target as n9.c_2
        val tag = pd.f_2.h("CctTransportBackend")
        val loggable = Log.isLoggable(tag, 4)
        val url = c_.d as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend instance.
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(backend.g)
        httpURLConnection.setDoOutput(true)
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty(
            "User-Agent",
            "datatransport/3.3.0 android/"
        )
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when a non-null string is present.
        val str2: String? = c_.f as String?
        if (str2 != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str2)
        }
        try {
            // The nested use blocks close the gzip stream before the connection stream, and
            // closing it writes the gzip trailer, so the body is complete before getResponseCode
            // asks for the reply.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    val encoder = backend.a
                    val batch = c_.e as o9.m
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val json = encoder.e as Cb.d_2
                    val context = Cb.e_2(writer, json.a, json.b, json.c, json.d)
                    context.h(batch)
                    context.j()
                    context.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the general IOException, or they would be reported as 400 instead
            // of 500.
            pd.f_2.d("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return n9.b_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            pd.f_2.d("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return n9.b_2(500, null, 0L)
        } catch (e: EncodingException) {
            pd.f_2.d("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return n9.b_2(400, null, 0L)
        } catch (e: IOException) {
            pd.f_2.d("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return n9.b_2(400, null, 0L)
        }
        // Connection and read errors from here on are not mapped to a status code and propagate as
        // IOException.
        val httpStatusCode: Int = httpURLConnection.getResponseCode()
        val statusTag = pd.f_2.h("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", httpStatusCode))
        }
        pd.f_2.b(
            "CctTransportBackend",
            "Content-Type: %s",
            httpURLConnection.getHeaderField("Content-Type")
        )
        pd.f_2.b(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        // For example, a 302 returns (302, URL(Location), 0); a missing Location header makes
        // URL(null) throw MalformedURLException, an IOException that propagates.
        if (httpStatusCode == 302 || httpStatusCode == 301 || httpStatusCode == 307) {
            return n9.b_2(httpStatusCode, URL(httpURLConnection.getHeaderField("Location")), 0L)
        }
        // Any other non-200 status, such as 404 or 503, returns that code with no URL and 0; only
        // a 200 reads the body.
        if (httpStatusCode != 200) {
            return n9.b_2(httpStatusCode, null, 0L)
        }
        httpURLConnection.getInputStream().use { inputStream ->
            val inputStream2 =
                if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
            inputStream2.use { stream ->
                val nextRequestMillis = o9.u_2.a(BufferedReader(InputStreamReader(stream))).a
                return n9.b_2(httpStatusCode, null, nextRequestMillis)
            }
        }
    }

    /**
     * Only kind 2 is handled. On success it logs the report id, tries to delete the report file
     * and returns true even when deletion fails; on failure it logs the task's exception and
     * returns false.
     */
    override fun h(then: ka.g_2<Any?>): Any? {
        return when (kind) {
            2 -> {
                if (then.i()) {
                    val report = then.g() as nb.a_2
                    val logger = kb.c_2.a
                    logger.c("Crashlytics report successfully enqueued to DataTransport: " + report.b)
                    val reportFile = report.c
                    if (reportFile.delete()) {
                        logger.c("Deleted report file: " + reportFile.path)
                    } else {
                        logger.g("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", then.f())
                    false
                }
            }
        }
    }

    /**
     * Kinds 9 to 11 cast `target` to the store (directly or via field i of a v9.i_2), and every
     * other kind casts it to v9.l.
     */
    override fun execute(): Any? {
        return when (kind) {
            9 -> {
                val store = target as w9.h_2
                val builder = com.google.firebase.messaging.u_2(17)
                builder.f = null
                builder.g = ArrayList()
                builder.h = null
                builder.e = ""
                val map = HashMap<Any?, Any?>()
                val database = store.b()
                // endTransaction commits only if setTransactionSuccessful ran, so an exception
                // thrown between them rolls the transaction back.
                database.beginTransaction()
                try {
                    // Each row of log_event_dropped is fed to the F6.a_2 callback along with the
                    // map and builder, and the value w9.h_2.l returns is cast to s9.a_2.
                    val metrics = w9.h_2.l(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        F6.a_2(store, map, builder, 14)
                    ) as s9.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            10 -> {
                val store = target as w9.h_2
                // Cutoff example: if store.e.d() gives 1000000 and store.g.d is 600000, events
                // with timestamp_ms below 400000 are counted and then deleted.
                val l1 = store.e.d() - store.g.d
                val database = store.b()
                database.beginTransaction()
                try {
                    val ss = arrayOf(l1.toString())
                    // Counts are grouped per transport and recorded through store.f as
                    // MESSAGE_TOO_OLD before the delete, so dropped events are tallied before they
                    // disappear.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", ss)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.f(count, s9.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The same bound argument ss is reused, so the delete removes exactly the rows
                    // counted above within one transaction; the returned row count is the result.
                    val deleted = database.delete("events", "timestamp_ms < ?", ss)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            11 -> {
                val store = (target as v9.i_2).i as w9.h_2
                val database = store.b()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping last_metrics_upload_ms share
                    // one transaction, so either both happen or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped")
                        .execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.e.d())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val uploader = target as v9.l
                // Each context returned by the store's query is passed to uploader.c.a with 1 and
                // false, one call per context; the result is always null.
                for (context in (uploader.b as w9.h_2).d(t0.n_2(2)) as Iterable<p9.j_2>) {
                    uploader.c.a(context, 1, false)
                }
                null
            }
        }
    }
}
