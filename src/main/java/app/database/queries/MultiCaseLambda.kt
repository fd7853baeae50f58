/*
 * Packs many small callbacks into one function object: caseIndex picks the branch on every invoke,
 * and captured holds the object that branch works on, cast to the type that branch expects. Some
 * branches bind row fields to statement placeholders or turn cursor rows into objects through
 * mappers. Others react to fragment UI events, hand Storefront responses to callbacks, or build
 * navigation arguments. A mismatch between caseIndex and captured, or between arg and branch,
 * fails with a ClassCastException at the first cast.
 */
package app.database.queries

import androidx.compose.runtime.State
import amex.enrollment.AmexEntryPageConfig
import amex.enrollment.AmexWebViewClient
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.database.tables.ItemKeywordsTable
import app.database.tables.KeywordsTable
import app.database.tables.LocationsTable
import app.placeholder.TitledItem
import app.dispatch.LambdaDispatcher as ItemCallback
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.amex.AmexFragment
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.databinding.FragmentScheduleBinding
import com.synotec.source.databinding.ViewNoResultMessageBinding
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.schedule.ScheduleFragment
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import content.ContentEntry
import java.io.Serializable
import main.EntrySelected
import app.startup2.MainViewModel
import mappers.StringPairMapper
import app.navigation2.ItemPagerAdapter
import app.mime.MimeType
import navhost.NavigationSource
import navresult.ScreenDestination as NavigationAction
import app.schedule.ui.FunctionObserver
import runnables.IndexedRunnable
import androidx.compose.ui.graphics.GraphicsLayerScope
import eventgroups.EventGroup
import schedule2.viewModel
import scoreboard.ScoreboardFragmentArgs
import share.ShareIntentBuilder
import shop.ResultCallback
import titles.TitleProvider
import topics.ui.OnSelectEvent
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront

// Runs one of several callbacks, chosen by caseIndex, against the captured object.
internal class MultiCaseLambda(
    val caseIndex: Int,
    val captured: Any?,
) : (Any?) -> Any? {
    /**
     * Side-effect branches return Unit, while mapping and navigation branches return the value
     * they build. Index 13 has no branch and, like any index below 0 or above 24, falls to else.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Placeholder indices start at 1 and must follow the statement's placeholder order: id,
        // itemId, keywordId, environment, locale. Swapping two binds stores values in the wrong
        // columns.
        0 -> {
            val statement = arg as SqlPreparedStatement
            val table = captured as ItemKeywordsTable
            statement.bindLong(1, table.id)
            statement.bindLong(2, table.itemId)
            statement.bindLong(3, table.keywordId)
            statement.bindString(4, table.environment)
            statement.bindString(5, table.locale)
            Unit
        }
        // Same rule for a keyword row: four placeholders in the order id, keyword, environment,
        // locale.
        1 -> {
            val statement = arg as SqlPreparedStatement
            val table = captured as KeywordsTable
            statement.bindLong(1, table.id)
            statement.bindString(2, table.keyword)
            statement.bindString(3, table.environment)
            statement.bindString(4, table.locale)
            Unit
        }
        2 -> {
            val statement = arg as SqlPreparedStatement
            // Only one placeholder, filled with the query's id read as a nullable Long.
            val query = captured as SelectByIdQuery<*>
            statement.bindLong(1, query.id as Long?)
            Unit
        }
        3 -> {
            // Reads columns 0 to 3 by position. The first three must be non-null or !! throws a
            // NullPointerException, while column 3 may be null and reaches the mapper as null.
            val cursor = arg as SqlCursor
            (captured as ItemRowMapper).map(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                cursor.getString(2)!!,
                cursor.getString(3),
            )
        }
        4 -> {
            // Nine columns, all required: two longs, a string, two doubles, then four strings. A
            // null in any of them throws at its !!.
            val cursor = arg as SqlCursor
            (captured as LocationRowMapper).map(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                cursor.getString(2)!!,
                cursor.getDouble(3)!!,
                cursor.getDouble(4)!!,
                cursor.getString(5)!!,
                cursor.getString(6)!!,
                cursor.getString(7)!!,
                cursor.getString(8)!!,
            )
        }
        // Nine placeholders, with longitude bound at 3 and latitude at 4, so the statement must
        // list longitude before latitude.
        5 -> {
            val statement = arg as SqlPreparedStatement
            val table = captured as LocationsTable
            statement.bindLong(1, table.id)
            statement.bindLong(2, table.itemId)
            statement.bindDouble(3, table.longitude)
            statement.bindDouble(4, table.latitude)
            statement.bindString(5, table.name)
            statement.bindString(6, table.address)
            statement.bindString(7, table.city)
            statement.bindString(8, table.environment)
            statement.bindString(9, table.locale)
            Unit
        }
        6 -> {
            val statement = arg as SqlPreparedStatement
            // Binds the query's itemId to the statement's single placeholder.
            val query = captured as SelectByItemQuery<*>
            statement.bindLong(1, query.itemId)
            Unit
        }
        7 -> {
            // Maps a row of two non-null string columns. Branches 8 to 12 do exactly the same with
            // the same mapper type, so they differ only in which caseIndex the caller chose.
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        8 -> {
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        9 -> {
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        10 -> {
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        11 -> {
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        12 -> {
            val cursor = arg as SqlCursor
            (captured as StringPairMapper).map(cursor.getString(0)!!, cursor.getString(1)!!)
        }
        14 -> {
            // Only a true argument acts, and false does nothing. The runnable is posted to
            // daysList, so it runs later on the UI thread rather than inside this call.
            if (arg as Boolean) {
                val bar = captured as WeekendBar
                bar.binding.daysList.post(IndexedRunnable(27, bar))
            }
            Unit
        }
        15 -> {
            // The position indexes the pager adapter's items. Another adapter type, a null items
            // list or an out-of-range position gives no item, and then the branch does nothing.
            val position = arg as Int
            val fragment = captured as ToggleMenuFragment
            val adapter = fragment.binding.pager.adapter as? ItemPagerAdapter
            val item = adapter?.items?.getOrNull(position)?.first
            if (item != null) {
                fragment.viewModel.onEvent(OnSelectEvent(item.id))
                val manager = fragment.topBarsScrollManager
                val callback = ItemCallback(25, item, fragment)
                // Removing earlier observers before adding one keeps a single scroll-state
                // observer per view lifecycle, so repeated selections do not stack callbacks for
                // older items.
                manager.scrollState.removeObservers(fragment.viewLifecycleOwner)
                manager.scrollState.observe(fragment.viewLifecycleOwner, FunctionObserver(5, callback))
            }
            Unit
        }
        16 -> {
            // A null config leaves the web view untouched. Otherwise JavaScript and DOM storage
            // are enabled before the page loads, and the same headers go both to the web view
            // client and to loadUrl.
            val config = arg as AmexEntryPageConfig?
            if (config != null) {
                val fragment = captured as AmexFragment
                val webView = fragment.binding.webView
                val settings = webView.settings
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webView.isHorizontalScrollBarEnabled = false
                webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                val headers = config.headers
                webView.webViewClient = AmexWebViewClient(fragment, headers)
                fragment.binding.webView.loadUrl(config.url, headers)
                val progressBar = fragment.binding.progressBar
                // The progress bar is shown only after the load has been started.
                progressBar.show()
            }
            Unit
        }
        17 -> {
            val entry = arg as ContentEntry
            (captured as MainViewModel).onEvent(EntrySelected(entry))
            Unit
        }
        18 -> {
            val scope = arg as GraphicsLayerScope
            // The state value must be a Number, so a Double of 0.5 becomes an alpha of 0.5f. The
            // value is read each time the layer block runs.
            scope.alpha = ((captured as State<*>).value as Number).toFloat()
            Unit
        }
        19 -> {
            // The node is passed on only when it is a Product. A missing data object, a missing
            // node or a node of another type all give the callback null.
            val response = arg as GraphResponse<*>
            val data = response.data() as Storefront.QueryRoot?
            val node = if (data != null) data.get("node") as Storefront.Node? else null
            (captured as ResultCallback).invoke(if (node is Storefront.Product) node else null)
            Unit
        }
        20 -> {
            // A null data object and a null cart both reach the callback as null.
            val response = arg as GraphResponse<*>
            val data = response.data() as Storefront.QueryRoot?
            val cart = if (data != null) data.get("cart") as Storefront.Cart? else null
            (captured as ResultCallback).invoke(cart)
            Unit
        }
        21 -> {
            val response = arg as GraphResponse<*>
            // Goes through cartCreate to its cart. The callback gets null when the mutation data
            // or the payload is missing.
            val data = response.data() as Storefront.Mutation?
            var cart: Storefront.Cart? = null
            if (data != null) {
                val payload = data.get("cartCreate") as Storefront.CartCreatePayload?
                if (payload != null) {
                    cart = payload.get("cart") as Storefront.Cart?
                }
            }
            (captured as ResultCallback).invoke(cart)
            Unit
        }
        22 -> {
            val item = arg as Item
            val type = NavigationType.Modal
            ScoreboardFragmentArgs(item, type)
            val bundle = Bundle()
            // Each argument is stored under its key as Parcelable when its class allows it, or
            // else as Serializable. A class that is neither makes the branch throw
            // UnsupportedOperationException before any navigation value is returned.
            if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
                bundle.putParcelable("item", item)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    throw UnsupportedOperationException(
                        Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("item", item as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
                bundle.putParcelable("navigationType", type as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    throw UnsupportedOperationException(
                        NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("navigationType", type)
            }
            captured as NavigationSource
            // Returns a navigation value holding the destination id and the filled bundle, with
            // null as its third argument.
            NavigationAction(2131428211, bundle, null)
        }
        23 -> {
            val text = arg as String?
            val fragment = captured as PageFragment
            // A null text re-enables the top bar's action button and shares nothing.
            if (text == null) {
                fragment.binding.topBar.setActionButtonEnabled(true)
            } else {
                // Builds a text/plain share intent carrying the text. It launches the intent only
                // when some activity resolves it, so a device with no share target gets no launch
                // and no ActivityNotFoundException.
                val context: Context = fragment.requireActivity()
                val builder = ShareIntentBuilder(context)
                val value = MimeType.TextPlain.value
                val intent = builder.intent
                intent.setType(value)
                intent.putExtra("android.intent.extra.TEXT", text as CharSequence)
                val shareIntent = builder.build()
                if (shareIntent.resolveActivity(context.packageManager) != null) {
                    fragment.resultLauncher.launch(shareIntent)
                }
            }
            Unit
        }
        24 -> {
            val eventGroup = arg as EventGroup
            val fragment = captured as ScheduleFragment
            val state = fragment.viewModel.eventGroupState
            (state.liveData as MutableLiveData<EventGroup>).value = eventGroup
            val binding: FragmentScheduleBinding = fragment.binding
            val context = fragment.requireContext()
            val title = context.getString(2132083142)
            val message = context.getString(2132083141)
            val empty = eventGroup.events.isEmpty()
            val noResult: ViewNoResultMessageBinding = binding.content.noResult
            val root: View = noResult.root
            // The no-result view shows only when the group has no events; GONE hides it without
            // taking layout space. Title and message are set on every call, whether the view is
            // shown or not.
            root.visibility = if (empty) View.VISIBLE else View.GONE
            noResult.title.text = title
            noResult.message.text = message
            Unit
        }
        else -> {
            // Returns the provider's title for the wrapped item. A result that is not a String
            // throws a ClassCastException.
            val entry = arg as TitledItem
            (captured as TitleProvider).invoke(entry.item) as String
        }
    }
}
