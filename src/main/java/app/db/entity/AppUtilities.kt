/*
 * Gives one class many roles: its two untyped slots, primary and secondary, change meaning with
 * each constructor, and most methods cast them back to the types their matching constructor
 * stored, so a method only works on an instance built by that constructor. The roles cover reading
 * items, locations and entries from the content database, turning a body fragment into a styled
 * HTML page, sending a geofence request over a binder, caching serializers, assigning ids to
 * strings, fetching and caching settings, passing an HTTP response to a callback, filtering URIs
 * against skip patterns, and a file lock shared across processes. The companion's skipConfig is
 * shared by all instances and is set by the Context constructor, which must run before filterUri.
 * acquireLock builds the lock instance, and release must later be called on that same instance to
 * free the lock and close its channel.
 */
package app.db.entity

import android.app.PendingIntent
import android.content.Context
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import app.core.EntryVisitor
import app.core.ListSnapshot
import app.core.PreferenceStore
import app.core.ReferenceVector
import app.core.TypedEntry
import app.data.Database
import app.graph.CallResult
import app.graph.ResponseParser
import app.location.BinderProxy
import app.location.Feature
import app.location.FeatureCallback
import app.location.GeofenceRequest
import app.location.GmsClient
import app.location.LocationClient
import app.location.LocationService
import app.location.ParcelWriter
import app.location.RemoteCall
import app.location.StatusCallback
import app.logging.SdkLogger
import app.messaging.CompatMessenger
import app.providers.AdsProvider
import app.providers.HtmlStringConverter
import app.providers.ItemsProvider
import app.providers.ProviderContext
import app.resource.css.GetCssFileUseCase
import app.serialization.CacheEntry
import app.serialization.Serializer
import app.serialization.SerializerCache
import app.settings.IoUtils
import app.settings.SettingsManager
import app.settings.SettingsRequest
import app.settings.SettingsStore
import app.settings.WorkerPool
import app.tasks.CompletionSource
import app.tasks.PendingResult
import app.tasks.ResultContinuation
import app.tasks.Results
import app.theme.ThemeColor
import app.webview.HtmlAttribute
import app.webview.HtmlDocumentBuilder
import com.google.firebase.perf.metrics.AddTrace
import com.shopify.buy3.GraphError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.crowdconnected.android.core.database.AppDatabase_Impl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.reflect.KClass

class AppUtilities : Callback, SerializerCache, RemoteCall, ResultContinuation {

    /**
     * Its type depends on the constructor, for example the GetCssFileUseCase, the id map, the file
     * channel or the Database. Methods cast it without checks, so calling a method on an instance
     * built for another role throws ClassCastException.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    /** The content database (the primary of an instance built around it), as the content loaders read it. */
    @JvmField
    var database: Any? = null

    /** The location SDK's Room database (an instance built around it), as its sync reads it. */
    @JvmField
    var __db: AppDatabase_Impl? = null

    /**
     * Pair constructor, also used by acquireLock with the channel and lock; it copies primary into
     * the database field, whatever its type.
     */
    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
        database = primary
    }

    // Stores the arguments in reverse order.
    constructor(first: Any?, second: Any?, swapped: Boolean) {
        // Unlike the two-argument constructor, this leaves database null.
        this.secondary = first
        this.primary = second
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        // Both reading the descriptor and an unknown descriptor can throw RemoteException. Exactly
        // one slot ends up non-null: primary holds a platform Messenger for IMessenger, and
        // secondary holds a CompatMessenger for the compat descriptor. Any other descriptor, null
        // included, is logged and rejected.
        val descriptor = binder.interfaceDescriptor
        if (descriptor == "android.os.IMessenger") {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (descriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + descriptor)
                throw RemoteException()
            }
            secondary = CompatMessenger(binder)
            primary = null
        }
    }

    /**
     * Sets the state buildHtmlDocument reads: the CSS use case as primary and the document builder
     * as secondary.
     */
    constructor(getCssFileUseCase: GetCssFileUseCase, documentBuilder: HtmlDocumentBuilder) {
        primary = getCssFileUseCase
        secondary = documentBuilder
    }

    /**
     * Only the two providers are kept: adsProvider as primary and itemsProvider as secondary,
     * which loadItems reads.
     */
    constructor(context: ProviderContext, adsProvider: AdsProvider, itemsProvider: ItemsProvider) {
        primary = adsProvider
        secondary = itemsProvider
    }

    /**
     * Sets the state for the companion's database helpers and for resolve: primary and database
     * both hold the Database, and secondary holds the converter that resolve uses.
     */
    constructor(database: Database, htmlStringConverter: HtmlStringConverter) {
        primary = database
        secondary = htmlStringConverter
        this.database = database
    }

    /**
     * Kind 10 sets up getOrAssignId's state: a concurrent key-to-id map and a counter starting at
     * 0. Any other kind gives a ReferenceVector over 16 null slots together with a ReferenceQueue.
     */
    constructor(kind: Int) {
        when (kind) {
            10 -> {
                primary = ConcurrentHashMap<String, Int>()
                secondary = AtomicInteger(0)
            }
            else -> {
                primary = ReferenceVector(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any>()
            }
        }
    }

    /**
     * Keeps the Room database both as primary and as __db, and stores an EntityAdapter built on it
     * with the argument 2 as secondary.
     */
    constructor(database: AppDatabase_Impl) {
        primary = database
        __db = database
        secondary = EntityAdapter(database, 2)
    }

    constructor(context: Context) {
        // Builds the default config: version 0 and a uri_skip_list of regular expressions.
        // filterUri applies these with find, so each pattern only has to match part of a URI.
        val defaults = JSONObject()
        secondary = defaults
        try {
            defaults.putOpt("version", 0)
            val skipList = JSONArray()
            defaults.putOpt("uri_skip_list", skipList)
            skipList.put("^fb\\d+:((?!campaign_ids).)*$")
            skipList.put("^li\\d+:")
            skipList.put("^pdk\\d+:")
            skipList.put("^twitterkit-.*:")
            skipList.put("^com\\.googleusercontent\\.apps\\.\\d+-.*:\\/oauth")
            skipList.put("^(?i)(?!(http|https):).*(:|:.*\\b)(password|o?auth|o?auth.?token|access|access.?token)\\b")
            skipList.put("^(?i)((http|https):\\/\\/).*[\\/|?|#].*\\b(password|o?auth|o?auth.?token|access|access.?token)\\b")
        } catch (e: JSONException) {
            SdkLogger.log(e.message)
        }
        // A saved config replaces the defaults entirely. If the stored value fails to parse,
        // config stays an empty JSONObject rather than the defaults, so filterUri then finds no
        // skip list.
        val preferences = PreferenceStore.getInstance(context)
        var config = JSONObject()
        val saved = preferences.getString("skip_url_format_key")
        // Both an empty value and the marker bnc_no_value count as nothing saved.
        if (!TextUtils.isEmpty(saved) && "bnc_no_value" != saved) {
            try {
                config = JSONObject(saved)
            } catch (e: JSONException) {
                SdkLogger.log(e.message)
            }
        } else {
            config = defaults
        }
        // Written to the companion, so the most recently built instance's config applies to
        // filterUri on every instance.
        skipConfig = config
        // The accept list starts empty. While it stays empty, filterUri accepts every URI that no
        // skip pattern matched.
        primary = ArrayList<String>()
    }

    /**
     * Sets the state for get: the factory builds a Serializer per class, and secondary caches the
     * results by Java class.
     */
    constructor(serializerFactory: (KClass<*>) -> Serializer?) {
        primary = serializerFactory
        secondary = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    override fun accept(client: Any?, source: Any?) {
        // Sends the geofence request and PendingIntent to the location service, choosing the call
        // from the client's feature list. If geofences_with_callback is listed at version 1 or
        // higher, transaction 97 is sent with a FeatureCallback. Otherwise, including when the
        // feature list is null or the version is older, transaction 57 is sent with a
        // StatusCallback. Both callbacks report to the CompletionSource passed as source.
        val completionSource = source as CompletionSource
        val locationClient: GmsClient = client as LocationClient
        val features = locationClient.getAvailableFeatures()
        val request = primary as GeofenceRequest
        val pendingIntent = secondary as PendingIntent
        if (features != null) {
            var feature: Feature? = null
            // Only the first feature with that name is checked.
            for (candidate in features) {
                if ("geofences_with_callback" == candidate.name) {
                    feature = candidate
                    break
                }
            }
            if (feature != null && feature.getVersion() >= 1L) {
                val service: BinderProxy = locationClient.getService() as LocationService
                val callback = FeatureCallback(null, completionSource)
                // Both paths write the same three values in the same order; only the callback type
                // and the transaction code differ.
                val parcel = service.obtainParcel()
                ParcelWriter.writeParcelable(parcel, request)
                ParcelWriter.writeParcelable(parcel, pendingIntent)
                parcel.writeStrongBinder(callback)
                service.transact(parcel, 97)
                return
            }
        }
        val service: BinderProxy = locationClient.getService() as LocationService
        val callback = StatusCallback(0, completionSource)
        val parcel = service.obtainParcel()
        ParcelWriter.writeParcelable(parcel, request)
        ParcelWriter.writeParcelable(parcel, pendingIntent)
        parcel.writeStrongBinder(callback)
        service.transact(parcel, 57)
    }

    override fun get(key: KClass<*>): Serializer? {
        val cache = secondary as ConcurrentHashMap<Class<*>, CacheEntry>
        // Keys the cache by the KClass's Java class. A CacheEntry is stored even when the factory
        // returns null, so a class without a serializer is not looked up again.
        // ConcurrentMap.getOrPut may run the factory more than once under contention, but only one
        // entry is kept and every caller gets that entry.
        return cache.getOrPut(key.java) {
            CacheEntry((primary as (KClass<*>) -> Serializer?).invoke(key))
        }.serializer
    }

    /**
     * Calls the provider's getItems on the IO dispatcher and suspends until it returns; only
     * secondary is used.
     */
    suspend fun loadItems(): Any? = withContext(Dispatchers.IO) {
        (secondary as ItemsProvider).getItems()
    }

    @AddTrace(name = "HtmlDocumentBuilt")
    suspend fun buildHtmlDocument(content: String): String {
        // Parses content as a body fragment and appends the head markup. It then sets the body's
        // margins through its style attribute and returns the whole document's HTML.
        val documentBuilder = secondary as HtmlDocumentBuilder
        val cssFile = (primary as GetCssFileUseCase).invoke()
        val document = Jsoup.parseBodyFragment(content)
        // The generated head markup is built once and cached on the document builder.
        var header = documentBuilder.cachedHead
        // Once cached, the head is reused unchanged, so later changes to the CSS file or theme
        // colors do not reach new documents.
        if (header == null) {
            // Without a CSS file, no stylesheet link is emitted.
            val cssLink = if (cssFile != null) {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssFile.url + "\">"
            } else {
                null
            }
            // Emits one CSS custom property per theme color. primary-color-light-variant and
            // error-message-color both take the Primary color.
            val rootVariables = "\n            :root{\n                --primary-color:" + documentBuilder.colorValue(ThemeColor.Primary) +
                ";\n                --primary-color-light-variant:" + documentBuilder.colorValue(ThemeColor.Primary) +
                ";\n                --secondary-color:" + documentBuilder.colorValue(ThemeColor.Secondary) +
                ";\n                --background-color:" + documentBuilder.colorValue(ThemeColor.Background) +
                ";\n                --surface-color:" + documentBuilder.colorValue(ThemeColor.Surface) +
                ";\n                --on-primary-color:" + documentBuilder.colorValue(ThemeColor.OnPrimary) +
                ";\n                --on-secondary-color:" + documentBuilder.colorValue(ThemeColor.OnSecondary) +
                ";\n                --on-background-color:" + documentBuilder.colorValue(ThemeColor.OnBackground) +
                ";\n                --on-background-variant-color:" + documentBuilder.colorValue(ThemeColor.OnBackgroundVariant) +
                ";\n                --on-surface-color:" + documentBuilder.colorValue(ThemeColor.OnSurface) +
                ";\n                --on-surface-secondary-color:" + documentBuilder.colorValue(ThemeColor.OnSurfaceSecondary) +
                ";\n                --error-message-color:" + documentBuilder.colorValue(ThemeColor.Primary) +
                ";\n            }\n        "
            val typography = documentBuilder.typography
            val defaults = typography.defaults
            // Each class comes from HtmlDocumentBuilder.styleClass. custom, large-cta, input-text
            // and hint-text are looked up by key in typography.styles and fall back to the
            // defaults when the key has no entry.
            val fontStyles = "\n        " +
                HtmlDocumentBuilder.styleClass(typography.styles[typography.customKey] ?: defaults.custom, "custom") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.h1, "h1") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.h2, "h2") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.h3, "h3") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.title, "title") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.subtitle, "subtitle") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.body1, "body1") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.body2, "body2") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.cta, "cta") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.styles[typography.largeCtaKey] ?: defaults.largeCta, "large-cta") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.navigation, "navigation") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.styles[typography.inputTextKey] ?: defaults.inputText, "input-text") +
                "\n        " + HtmlDocumentBuilder.styleClass(typography.styles[typography.hintTextKey] ?: defaults.hintText, "hint-text") +
                "\n    "
            // The order is the viewport meta tag, the optional stylesheet link, an inline style
            // block holding the variables and font classes, then a script tag.
            header = "<meta\n                    charset=\"utf-8\"\n                    name=\"viewport\"\n                    content=\"width=device-width,initial-scale=1.0\"\n                >\n            " +
                (cssLink ?: "") + "\n            " +
                "<style> \n            " + rootVariables + "\n            " + fontStyles + "\n        </style>" +
                "\n            <script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.2.1/jquery.min.js\"></script>"
        }
        document.head().append(header)
        // Stores the head even when it came from the cache, which leaves the cached value the
        // same.
        documentBuilder.cachedHead = header
        // attr replaces any style the body already had with zero margins on all four sides.
        document.body().attr(
            HtmlAttribute.Style.value,
            "margin-top:0px;margin-left:0px;margin-bottom:0px;margin-right:0px;"
        )
        // outerHtml serializes the full document, head included, not just the fragment.
        return document.outerHtml()
    }

    /**
     * Returns a stable id per key, handed out in first-seen order from the counter. On a fresh
     * kind-10 instance, "a" gets 0, "b" gets 1, and "a" again gets 0.
     */
    fun getOrAssignId(key: String): Int {
        val map = primary as ConcurrentHashMap<String, Int>
        // Lock-free fast path for keys that already have an id.
        val existing = map[key]
        if (existing != null) {
            return existing
        }
        synchronized(map) {
            // Rechecking inside the lock means two threads racing on a new key use one counter
            // value between them and both return the stored id, as long as ids are only assigned
            // here.
            val existing2 = map[key]
            if (existing2 != null) {
                return existing2
            }
            val id = (secondary as AtomicInteger).getAndIncrement()
            map.putIfAbsent(key, id)
            return id
        }
    }

    // Writes freshly fetched settings to the cache file and publishes them.
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(result: Any?): PendingResult {
        // Runs the fetch on the network executor and blocks this thread in get() until it
        // finishes; a failed fetch surfaces as ExecutionException.
        val settingsJson = (primary as WorkerPool).network.executor
            .submit(Callable { (secondary as SettingsManager).fetchSettingsJson() })
            .get()
        // A null fetch result skips caching and publishing; the method still returns a completed
        // result of null.
        if (settingsJson != null) {
            val manager = secondary as SettingsManager
            val settings = manager.parser.parse(settingsJson)
            val expiresAt = settings.expiresAt
            val cache = manager.cache
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            var writer: FileWriter? = null
            try {
                // Adds expires_at from the parsed settings before writing, so the cached file
                // carries its own expiry.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cache.file)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                IoUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsManager.logSettings(settingsJson, "Loaded settings: ")
            // Saves the request's instance id in preferences. It then sets currentSettings before
            // completing the settings task, so anything waiting on the task can already read the
            // new settings from currentSettings.
            val instanceId = manager.request.instanceId
            val editor = manager.context
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            manager.currentSettings.set(settings)
            ((manager.settingsTask as AtomicReference<*>).get() as CompletionSource).complete(settings)
        }
        return Results.of(null)
    }

    override fun onFailure(call: Call, e: IOException) {
        val callback = secondary as (CallResult) -> Unit
        // A transport failure becomes a NetworkError failure passed to the callback held in
        // secondary.
        callback(CallResult.Failure(GraphError.NetworkError("Failed to execute GraphQL http request", e)))
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = secondary as (CallResult) -> Unit
        // The parser in primary reads the response inside use, which closes it whether parsing
        // succeeds or throws. A GraphError becomes a Failure and returns early. Any other
        // exception propagates out of onResponse without the callback being called.
        val result = try {
            response.use { (primary as ResponseParser).parse(it) }
        } catch (e: GraphError) {
            val isParseError = e is GraphError.ParseError
            callback(CallResult.Failure(e))
            return
        }
        callback(CallResult.Success(result))
    }

    // Returns the first matching skip pattern, the URI itself when it is accepted,
    // or null when an accept list exists and nothing in it matches.
    fun filterUri(uri: String): String? {
        // If skipConfig is null, the !! throws and the outer catch returns the URI unchanged. The
        // same happens for an invalid pattern, because Pattern.compile's exception is not a
        // JSONException.
        try {
            val skipList = skipConfig!!.optJSONArray("uri_skip_list")
            var matchResult: String? = null
            if (skipList != null) {
                // Patterns are tried in list order, and the first one found anywhere in the URI
                // wins. With the defaults, for example, li7:profile returns the pattern ^li\d+:
                // itself.
                for (i in 0 until skipList.length()) {
                    try {
                        val pattern = skipList.getString(i)
                        if (Pattern.compile(pattern).matcher(uri).find()) {
                            matchResult = pattern
                            break
                        }
                    } catch (e: JSONException) {
                        // An entry that getString cannot read is logged and skipped.
                        SdkLogger.log(e.message)
                    }
                }
            }
            if (matchResult != null) {
                return matchResult
            }
        } catch (ignored: Exception) {
            return uri
        }

        val patterns = primary as ArrayList<String>
        try {
            // With a non-empty accept list, the URI is returned only if it fully matches a pattern
            // (matches, unlike find above); otherwise the result is null.
            if (patterns.size > 0) {
                for (pattern in patterns) {
                    if (uri.matches(Regex(pattern))) {
                        return uri
                    }
                }
                return null
            }
        } catch (ignored: Exception) {
            // An invalid accept pattern returns the URI.
            return uri
        }
        return uri
    }

    companion object {
        /**
         * Shared by all instances: set by the Context constructor and read by filterUri.
         */
        @JvmField
        var skipConfig: JSONObject? = null

        @JvmField
        var instance: AppUtilities? = null

        @JvmStatic
        fun putLocation(self: AppUtilities, key: String, id: Long, map: MutableMap<String, String>) {
            // Only the Location key is handled. When the item has a location row, its pair is
            // added as latitude and longitude strings; a missing row leaves the map as it was.
            if (key == "Location") {
                val list = self.primary as Database
                val locId = list.itemQueries
                val rawResult = locId.locationByItem(id).executeAsOneOrNull()
                if (rawResult != null) {
                    map["latitude"] = rawResult.first.toString()
                    map["longitude"] = rawResult.second.toString()
                }
            }
        }

        @JvmStatic
        fun resolvePath(self: AppUtilities, path: String): String {
            val parts = path.split("/").filter { it.isNotEmpty() }
            val indices = parts.map { it.toLong() }
            val db = (self.primary as Database).itemQueries
            val rawResult = db.itemsByIds(indices).executeAsList()
            val map = LinkedHashMap<Long, Long>()
            for (item in rawResult) {
                map[item] = item
            }
            val result = indices.mapNotNull { k -> map[k] }
            return "/" + result.joinToString("/") { it.toString() } + "/"
        }

        @JvmStatic
        fun collectEntries(self: AppUtilities, id: Long): LinkedHashMap<String, String?> {
            val db = (self.primary as Database).itemQueries
            val rawResult = db.entriesFor(id).executeAsList()
            val result = LinkedHashMap<String, String?>()
            for (entry in rawResult) {
                result[entry.key] = entry.value
            }
            return result
        }

        @JvmStatic
        fun acquireLock(context: Context): AppUtilities? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            return try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                lock = channel.lock()
                AppUtilities(channel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            }
        }

        @JvmStatic
        fun toImmutableList(list: List<Any?>): ListSnapshot {
            // An empty list maps to the shared EMPTY snapshot instead of a new one.
            return if (list.isEmpty()) ListSnapshot.EMPTY else ListSnapshot(list)
        }

        @JvmStatic
        fun forEachEntry(list: List<TypedEntry>, action: EntryVisitor) {
            // Visits the entries in list order, passing each one's type, label and value.
            for (item in list) {
                val type = item.type
                val value = item.value
                action.visit(type, item.label, value)
            }
        }
    }

    /** The plain text of the HTML [content] (a place's description on the map), null when it holds none. */
    fun resolve(content: String): String? = (secondary as HtmlStringConverter).convert(content).takeIf { it.isNotBlank() }

    /**
     * Only works on an instance from acquireLock. It releases the lock before closing the channel;
     * an IOException from either is only logged, and if release throws, the channel is not closed.
     */
    fun release() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }
}
