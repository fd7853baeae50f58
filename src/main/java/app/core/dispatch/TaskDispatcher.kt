/*
 * Holds one object in target and casts it to whatever each method needs; kind picks the role, and
 * the secondary constructors fix it (23 for an IObjectWrapper, 21 for ItemQueries, 7 for the
 * NotificationManager, 28 for a LocationRepository). The item methods turn an Item's metadata into
 * header items. fetchDomainList reads a newline-separated list over the network. The lock methods
 * delegate to a ReentrantLock. The location and class-lookup methods answer their library
 * callbacks. A method called on an instance whose target has another type fails with
 * ClassCastException, so each caller must build the dispatcher with the matching target.
 */
package app.core.dispatch

import android.app.NotificationManager
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.data.ItemQueries
import app.db.entity.AppUtilities
import app.header.items.HeaderHtmlItem
import app.header.items.HeaderImageItem
import app.header.items.HeaderItem
import app.header.items.HeaderTextItem
import app.header.items.HeaderTopicSwitchItem
import app.location.LocationRepository
import app.logging.ErrorReporter
import app.network.DomainListApi
import app.settings.DismissibilityEnabledSetting
import app.settings.HeaderHeightSetting
import app.settings.TopicsIdsSwitchSetting
import app.settings.TopicsSwitchHeader
import com.synotec.presents.data.model.Item
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Shared implementation of several callbacks and helpers; [kind] selects the role
 * an instance plays and [target] holds the object it works on.
 */
open class TaskDispatcher(
        val kind: Int,
        var target: Any?
) : ClassDataFinder, ListenerHolder.Notifier<LocationCallback>, SimpleLock {

    /**
     * checkNotNull runs on the wrapper before it is stored, and also returns that same wrapper, so
     * target is the wrapper itself.
     */
    constructor(api: IObjectWrapper) : this(23, api.also { Preconditions.checkNotNull(it) })

    constructor(itemsProvider: ItemQueries) : this(21, itemsProvider)

    /**
     * If getSystemService returns null, the non-null cast fails here while the object is being
     * built, not at a later use.
     */
    constructor(context: Context) : this(7,
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    constructor(locationRepository: LocationRepository) : this(28, locationRepository)

    /**
     * The target comes from defaultTarget, so kind 4 starts with null and any other kind with a
     * MutableState holding false.
     */
    constructor(kind: Int) : this(kind, defaultTarget(kind))

    /**
     * Returns null when getItemsPage finds no page; target must be the ItemQueries of a kind-21
     * dispatcher.
     */
    suspend fun fetchItemId(i: Int): Int? = (target as ItemQueries).getItemsPage(i)?.id

    /** The location source of a kind-28 dispatcher (the near-me search's `resultFactory.locationProvider`). */
    val locationProvider: LocationRepository get() = target as LocationRepository

    /** The item id the pin [pinId] stands for (a kind-21 dispatcher; PinStateLoader anchors the map on it). */
    suspend fun loadPinState(pinId: Int): Int? = fetchItemId(pinId)

    /**
     * Does nothing; no state is cleared.
     */
    fun reset() {}

    /**
     * The header kind comes from the item's meta string under TopicsSwitchHeader's name; a missing
     * value gives null and falls through to the HTML snippet.
     */
    suspend fun buildItemContent(item: Item, i: Int): HeaderItem {
        val type = ItemUtils.getMetaString(item, TopicsSwitchHeader.instance.name, null)
        // Lowercased before matching, so "Image" and "IMAGE" both build a HeaderImageItem; its
        // height meta defaults to 120 when absent and throws NumberFormatException when not
        // numeric.
        return when (type?.lowercase()) {
            "image" -> HeaderImageItem(
                item.id, item.title,
                item.content.takeIf { it.isNotEmpty() },
                ItemUtils.getMetaString(item, HeaderHeightSetting.KEY.key, null)?.toInt() ?: 120, i
            )
            "html" -> buildItemSnippet(item, i)
            // The topic ids meta is split on commas and trimmed, so "3, 7" gives ["3", "7"], and a
            // missing value gives an empty list.
            TopicsSwitchHeader.topicsSwitchKey -> HeaderTopicSwitchItem(
                item.id,
                ItemUtils.getMetaString(item, TopicsIdsSwitchSetting.KEY.key, null)
                    ?.split(",")?.map { it.trim() } ?: emptyList<String>(),
                item.title, item.imageUrl, item.content,
                ItemUtils.getMetaString(item, HeaderHeightSetting.KEY.key, null)?.toInt() ?: 120, i
            )
            "text" -> HeaderTextItem(item.id, item.title)
            else -> buildItemSnippet(item, i)
        }
    }

    /**
     * target must be AppUtilities here, since it renders the content as an HTML document.
     */
    suspend fun buildItemSnippet(item: Item, i: Int): HeaderItem {
        val id = item.id
        val title = item.title
        // Empty content becomes null, so buildHtmlDocument is skipped and the item carries no
        // content.
        val content = item.content.takeIf { it.isNotEmpty() }
        val styled = if (content == null) null else (target as AppUtilities).buildHtmlDocument(content)
        val height = ItemUtils.getMetaString(item, HeaderHeightSetting.KEY.key, null)?.toInt() ?: 120
        val flag = ItemUtils.hasFlag(item, DismissibilityEnabledSetting.KEY.key)
        return HeaderHtmlItem(id, height = height, spacing = i, title = title, content = styled, isDismissAllowed = flag)
    }

    /**
     * Only kind 12 delivers a result; every other kind leaves the listener untouched.
     */
    override fun notifyListener(listener: LocationCallback) {
        when (kind) {
            12 -> listener.onLocationResult(target as LocationResult)
        }
    }

    /** A location result whose listener is gone is dropped. */
    override fun onNotifyListenerFailed() {}

    /**
     * Returns the first non-null lookup among fragments of type DeserializedPackageFragment. Other fragments are
     * skipped.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        // Fragments are searched in the order packageFragments returns them, so when two fragments
        // know the same class, the first one wins.
        @Suppress("UNCHECKED_CAST")
        for (fragment in PackageFragmentProviderKt.packageFragments(target as PackageFragmentProvider, classId.packageFqName) as ArrayList<PackageFragmentDescriptor>) {
            if (fragment is DeserializedPackageFragment) {
                val found = fragment.classDataFinder.findClassData(classId)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * Must pair with lock on the same thread. ReentrantLock throws IllegalMonitorStateException when
     * a thread that does not hold it unlocks.
     */
    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun lock() {
        (target as ReentrantLock).lock()
    }

    /**
     * Returns the response body split into lines, or an empty list on an IO or HTTP error, a
     * non-2xx status or a null body.
     */
    suspend fun fetchDomainList(): List<String> {
        var list: List<String>? = null
        var response: Response<*>? = try {
            (target as DomainListApi).getDomainList() as Response<*>
        } catch (e: Exception) {
            // Any exception other than IOException or HttpException propagates to the caller
            // unreported.
            if (e !is IOException && e !is HttpException) throw e
            ErrorReporter.report(e)
            null
        }
        if (response != null) {
            val raw = response.raw()
            val successful = raw.isSuccessful
            if (!successful) {
                val errorBody = response.errorBody()
                // Reading errorBody consumes it; a missing body logs an empty detail.
                val details = errorBody?.string() ?: ""
                Timber.d("Failed to get domain list: " + raw.code + " " + details)
            }
            // Clearing the response makes the body read below run only for successful calls.
            if (!successful) {
                response = null
            }
            if (response != null) {
                val body = response.body() as String?
                if (body != null) {
                    // Kotlin's split keeps trailing empties, so "a.com\nb.com\n" yields ["a.com",
                    // "b.com", ""].
                    list = body.split("\n")
                }
            }
        }
        return list ?: emptyList()
    }

    companion object {
        private fun defaultTarget(kind: Int): Any? = when (kind) {
            // Kind 4 is the only kind whose default target is null.
            4 -> null
            // Every other kind, 20 and 27 among them, gets a MutableState holding false.
            else -> mutableStateOf(false)
        }
    }
}
