/*
 * Each method casts delegate to the one type it works on, and the constructors pick that type by
 * kind: a ktor ParametersBuilder for URL parameter encoding, an Application for copying a bundled
 * database, an AutofillManager, a menu presenter, or ClampUtils for building stage title lists. No
 * state is shared beyond kind and delegate. A method called on a handler whose delegate holds
 * another type throws ClassCastException.
 */
package app.bridge

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.ActionMenuView
import androidx.lifecycle.viewModelScope
import app.database.queries.UpdateTableQueries
import app.flags.AppFeatureHelper
import app.flags.ClampUtils
import app.inbox.StartupCancelJob
import app.inbox.StartupInitJob
import app.inbox.StartupViewModel
import app.topic.ItemTitleCollector
import banner.BannerPreferences
import com.synotec.presents.data.model.Location
import com.synotec.source.feature.inbox.InboxFragment
import com.google.android.material.behavior.SwipeDismissBehavior
import com.shopify.checkoutsheetkit.CheckoutDialog
import events.EventItem
import events.StageHeader
import events.StageTitle
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.StringFormat
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.view.menu.SubMenuBuilder as D_2
import androidx.appcompat.view.menu.MenuBuilder as l
import androidx.appcompat.view.menu.BaseMenuPresenter as k_2
import registry.DefinitionRegistry
import com.google.android.gms.tasks.TaskCompletionSource
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter

/**
 * Shared implementation of several callbacks; some methods pick their behaviour by [kind].
 */
class CompositeHandler(
    val kind: Int,
    var delegate: Any?,
) {
    /**
     * With only a kind, a default delegate is chosen: 5 gets a fresh TaskCompletionSource's task,
     * 13 a new DefinitionRegistry and 9 none. Any other kind gets a nested kind-5 handler, so
     * CompositeHandler(7).delegate is a CompositeHandler holding a task.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        5 -> TaskCompletionSource<Any?>().task
        13 -> DefinitionRegistry()
        9 -> null
        else -> CompositeHandler(5)
    })

    constructor(bannerPreferences: BannerPreferences) : this(12, bannerPreferences)

    constructor(encodedParametersBuilder: ParametersBuilder) : this(19, encodedParametersBuilder)

    constructor(updateTableQueries: UpdateTableQueries) : this(29, updateTableQueries)

    constructor(format: StringFormat) : this(1, format)

    /** A kind-29 handler's queries (the content database's sync mark), as the sync reads them. */
    val queries: UpdateTableQueries
        get() = delegate as UpdateTableQueries




    private fun discardTab(l1: l) {
    }




    companion object {
        @JvmStatic
        fun toEventJson(name: String, bundle: Bundle): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key: String in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }
    }





    fun notifyAutofillVisibility(view: View, i: Int, z: Boolean) {
        // The per-child notifyViewVisibilityChanged overload exists from API 27, so on older
        // devices nothing is reported.
        if (Build.VERSION.SDK_INT >= 27) {
            with((delegate as Any).let { it as AutofillManager }) { notifyViewVisibilityChanged(view, i, z) }
        }
    }



    fun c(i: Int) {
    }

    fun W(name: String, values: Iterable<String>) {
        // Names are encoded without and values with space-to-plus, so the value "a b" is stored as
        // "a+b". The builder holds only encoded forms, and q and names decode them back.
        val encode = name.encodeURLParameter(false)
        val list: Iterable<String> = values
        val list1 = ArrayList<String>(if (list is Collection<*>) list.size else 10)
        for (item in list) {
            val encodedValue = item.encodeURLParameter(true)
            list1.add(encodedValue)
        }
        (delegate as ParametersBuilder).appendAll(encode, list1)
    }

    /**
     * The lookup encodes the name the same way W does, since the builder is keyed by encoded
     * names. It returns null for an absent name and decodes "+" back to a space.
     */
    fun q(name: String): List<String>? {
        val encode = name.encodeURLParameter(false)
        val value = (delegate as ParametersBuilder).getAll(encode)
        val values: List<String>? = value
        val result: ArrayList<String>? = values?.let { values ->
            val arrayList = ArrayList<String>(values.size)
            for (item in values) {
                val decode = item.decodeURLQueryComponent(plusIsSpace = true)
                arrayList.add(decode)
            }
            arrayList
        }
        return result
    }

    fun names(): Set<String> {
        val keys = (delegate as ParametersBuilder).names()
        val list = ArrayList<String>(keys.size)
        for (key in keys) {
            // Names are decoded with plus left as plus. toSet drops any two encoded names that
            // decode to the same text.
            list.add(key.decodeURLQueryComponent())
        }
        return list.toSet()
    }

    fun f(i: Int) {
    }

    fun g(i: Int, f1: Float) {
    }

    /**
     * FileOutputStream truncates an existing amp.db, and use closes both streams even when copying
     * fails. An IOException is only logged, and the success line runs only after a full copy.
     */
    fun copyCachedDatabase() {
        try {
            val context = delegate as Application
            val inputStream = context.assets.open("db/amp_temp.db")
            inputStream.use { inputStream ->
                val databasePath = context.getDatabasePath("amp.db")
                val fileOutputStream = FileOutputStream(databasePath)
                fileOutputStream.use { fileOutputStream ->
                    inputStream.copyTo(fileOutputStream)
                }
            }
            Logger.write("Database successfully copied.")
        } catch (e: IOException) {
            Logger.log(4, e, "Error during copying cached DB to internal storage.")
        }
    }


    /**
     * For a submenu, the whole root menu is closed first, and then the presenter's callback, if
     * any, is told.
     */
    fun a(l1: l, z: Boolean) {
        if (l1 is D_2) {
            l1.rootMenu.close(false)
        }
        val k = (delegate as k_2).callback
        k?.onCloseMenu(l1, z)
    }



    fun j(l1: l) {
        when (kind) {
            else -> {
            }
        }
    }




    /**
     * Collects the non-blank location titles in event order, keeps each title's first occurrence
     * and passes them with list to the resolver. Events titled "Main", "", "Main" and "Side" give
     * [Main, Side]; with s null and both kept, the result is the "All Stages" header followed by
     * two StageTitles.
     */
    fun buildStageTitles(s: String?, eventItemList: List<EventItem>, list: List<String>?): List<Any> {
        val title0 = s ?: "All Stages"
        val arrayList = ArrayList<String>()
        for (item in eventItemList) {
            val location: Location? = item.event.location
            val title = location?.title
            val t = title?.takeIf { it.isNotBlank() }
            t?.let { arrayList.add(it) }
        }

        val t = arrayList.distinct()

        val b = delegate as ClampUtils
        val resolveTitles = ItemTitleCollector.resolveTitles(b, t, list)
        val titledList = ArrayList<StageTitle>(if (resolveTitles is Collection<*>) resolveTitles.size else 10)

        for (item in resolveTitles) {
            titledList.add(StageTitle(item))
        }

        // A header with no titles under it is never returned.
        if (titledList.isEmpty()) {
            return emptyList()
        }

        val header = StageHeader(title0)
        return listOf<Any>(header) + titledList
    }
}
