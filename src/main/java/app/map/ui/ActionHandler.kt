/*
 * Runs one of many small callbacks chosen by caseIndex, casting the captured arg and the call's
 * argument to whatever types that case needs. The cursor cases (8, 10, 11–12, 19–23 and the else
 * branch) read a SqlCursor row by 0-based column position and either build a row object or hand
 * the columns to a mapper. The statement cases (9, 13–18, 24–28) bind values into a
 * SqlPreparedStatement by 1-based parameter index. Other cases pack an IntOffset, set a float
 * state from a size, place a Placeable, add request headers, run a DispatchLambda or format a type
 * projection. A caseIndex paired with an arg of the wrong type fails with ClassCastException at
 * the first cast.
 */
package app.map.ui

import android.graphics.Point
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.database.queries.EventQueries
import app.database.queries.ExtraPropertiesQueries
import app.database.queries.FavoriteQueries
import app.database.queries.ItemQueries
import app.database.queries.ItemSearchQueries
import app.database.queries.ListQueries
import app.database.queries.RelationQueries
import app.database.queries.SettingsQueries
import app.database.queries.SyncQueries
import app.database.queries.TagQueries
import app.location2.AppDomainSettings
import app.location2.Event
import app.location2.Item
import app.location2.ItemExtraProperties
import app.location2.ItemRelationship
import app.schedule2.DispatchLambda
import app.sync2.ContentSyncHeaders
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement
import io.ktor.client.plugins.DefaultRequest
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * caseIndex and arg are fixed at construction, so one instance always runs the same branch with
 * the same captured value.
 */
class ActionHandler(val caseIndex: Int, val arg: Any?) : (Any?) -> Any? {
    /**
     * Returns Unit for the side-effect cases, the argument itself for case 5 and a built value for
     * the mapping cases; an unmatched index falls to the else branch, which reads a four-column
     * row.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Masking y keeps a negative y from filling x's half: Point(3, -1) gives
                // 0x0000000300000000 or 0x00000000FFFFFFFF = 0x00000003FFFFFFFF.
                val point = arg as Point
                // x in the high 32 bits, y in the low 32 bits
                IntOffset((point.x.toLong() shl 32) or (point.y.toLong() and 0xffffffffL))
            }
            2 -> {
                // Stores minus one fifth of the height: a height of 400 gives -400 * 0.2f =
                // -80.0f. The minus applies to the Int before the float multiply.
                val size = argument as IntSize
                // low 32 bits of the packed size hold the height
                val offset = -(size.packedValue and 0xffffffffL).toInt() * 0.2f
                (arg as MutableFloatState).floatValue = offset
                Unit
            }
            3 -> {
                // place is a member of PlacementScope, so it only resolves inside run on the scope
                // handed in; the captured Placeable goes at the origin with zIndex 0.
                val layoutScope = argument as Placeable.PlacementScope
                layoutScope.run { (arg as Placeable).place(0, 0, 0.0f) }
                Unit
            }
            4 -> {
                // append adds the device id and platform values next to any already present, while
                // set below replaces them.
                val builder = argument as DefaultRequest.DefaultRequestBuilder
                val syncHeaders = arg as ContentSyncHeaders
                val headers = builder.headers
                headers.append("X-Device-Id", syncHeaders.deviceId)
                headers.append("X-Request-Platform", "android")
                val userAgent = syncHeaders.userAgent
                // replaces any User-Agent value already set
                headers.set("User-Agent", userAgent)
                Unit
            }
            5 -> {
                // The lambda runs only for its effect; the argument is returned unchanged so the
                // call passes its input through.
                val dispatchLambda = arg as DispatchLambda
                dispatchLambda.invoke(argument)
                argument
            }
            7 -> {
                // A null variance is a star projection and yields an empty string; otherwise the
                // type's toString text is used. The inner when covers all three KVariance values,
                // so it needs no else.
                val typeProjection = argument as KTypeProjection
                val variance = typeProjection.variance
                if (variance == null) "" else {
                    val string = typeProjection.type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> string
                        KVariance.IN -> "" + string
                        KVariance.OUT -> "" + string
                    }
                }
            }
            8 -> {
                // Columns 0–4 are read as id, name, value, last modification and sync state. Every
                // read uses !!, so a NULL in any of them throws NullPointerException; the
                // SettingsQueries cast only checks arg's type.
                val cursor = argument as SqlCursor
                arg as SettingsQueries
                val id = cursor.getLong(0)!!
                val name = cursor.getString(1)!!
                val value = cursor.getString(2)!!
                val lastMod = cursor.getString(3)!!
                val syncState = cursor.getString(4)!!
                AppDomainSettings(id, name, value, lastMod, syncState)
            }
            9 -> {
                // Binds parameters 1–5 in the same order that case 8 reads columns 0–4.
                val statement = argument as SqlPreparedStatement
                val settings = arg as AppDomainSettings
                statement.bindLong(1, settings.id)
                statement.bindString(2, settings.name)
                statement.bindString(3, settings.value_)
                statement.bindString(4, settings.last_mod)
                statement.bindString(5, settings.sync_state)
                Unit
            }
            10 -> {
                // Column 5 (parent id) is the only one read without !! and may be null; a NULL in
                // any other column throws.
                val cursor = argument as SqlCursor
                arg as EventQueries
                val id = cursor.getLong(0)!!
                val itemId = cursor.getLong(1)!!
                val type = cursor.getLong(2)!!
                val startTime = cursor.getLong(3)!!
                val endTime = cursor.getLong(4)!!
                val parentId = cursor.getLong(5)
                val lastMod = cursor.getString(6)!!
                val syncState = cursor.getString(7)!!
                Event(id, itemId, type, startTime, endTime, parentId, lastMod, syncState)
            }
            11, 12 -> {
                // Columns 0–5 must be non-null. Columns 6–14 are passed to mapRow as read, NULLs
                // included.
                val cursor = argument as SqlCursor
                val queries = arg as ItemQueries
                val id = cursor.getLong(0)!!
                val text1 = cursor.getString(1)!!
                val text2 = cursor.getString(2)!!
                val text3 = cursor.getString(3)!!
                val text4 = cursor.getString(4)!!
                val text5 = cursor.getString(5)!!
                queries.mapRow(
                    id, text1, text2, text3, text4, text5,
                    cursor.getLong(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9),
                    cursor.getString(10), cursor.getDouble(11), cursor.getDouble(12), cursor.getString(13), cursor.getString(14),
                )
            }
            13 -> {
                // Parameters 1–8 follow the column order case 10 reads, with parent_id at 6.
                val statement = argument as SqlPreparedStatement
                val event = arg as Event
                statement.bindLong(1, event.id)
                statement.bindLong(2, event.item_id)
                statement.bindLong(3, event.type)
                statement.bindLong(4, event.start_time)
                statement.bindLong(5, event.end_time)
                statement.bindLong(6, event.parent_id)
                statement.bindString(7, event.last_mod)
                statement.bindString(8, event.sync_state)
                Unit
            }
            14, 15 -> {
                // Binds the captured query's id as the only parameter, for both cases.
                val statement = argument as SqlPreparedStatement
                val query = arg as TagQueries
                statement.bindLong(1, query.id)
                Unit
            }
            16 -> {
                val statement = argument as SqlPreparedStatement
                // Binds nine parameters, id first and sync_state last.
                val item = arg as Item
                statement.bindLong(1, item.id)
                statement.bindString(2, item.name)
                statement.bindString(3, item.description)
                statement.bindString(4, item.category)
                statement.bindString(5, item.color)
                statement.bindString(6, item.icon)
                statement.bindLong(7, item.sort_order)
                statement.bindString(8, item.last_mod)
                statement.bindString(9, item.sync_state)
                Unit
            }
            17 -> {
                val statement = argument as SqlPreparedStatement
                // Parameters 1–6 follow the column order that case 22 reads back.
                val properties = arg as ItemExtraProperties
                statement.bindLong(1, properties.id)
                statement.bindLong(2, properties.item_id)
                statement.bindString(3, properties.key)
                statement.bindString(4, properties.value_)
                statement.bindString(5, properties.last_mod)
                statement.bindString(6, properties.sync_state)
                Unit
            }
            18 -> {
                val statement = argument as SqlPreparedStatement
                val relationship = arg as ItemRelationship
                statement.bindLong(1, relationship.id)
                statement.bindLong(2, relationship.parent_id)
                statement.bindLong(3, relationship.child_id)
                statement.bindString(4, relationship.type)
                statement.bindLong(5, relationship.position)
                statement.bindString(6, relationship.last_mod)
                statement.bindString(7, relationship.sync_state)
                Unit
            }
            19, 20 -> {
                // Column 2 is read without !! and may be null; NULL in any other column throws.
                val cursor = argument as SqlCursor
                val queries = arg as RelationQueries
                val number1 = cursor.getLong(0)!!
                val number2 = cursor.getLong(1)!!
                val number3 = cursor.getLong(2)
                val number4 = cursor.getLong(3)!!
                val text1 = cursor.getString(4)!!
                val text2 = cursor.getString(5)!!
                val text3 = cursor.getString(6)!!
                queries.mapRow(number1, number2, number3, number4, text1, text2, text3)
            }
            21 -> {
                val cursor = argument as SqlCursor
                // Nine columns: a long id, five strings, a long at column 6 and two strings, all
                // required non-null.
                val queries = arg as ItemSearchQueries
                val id = cursor.getLong(0)!!
                val text1 = cursor.getString(1)!!
                val text2 = cursor.getString(2)!!
                val text3 = cursor.getString(3)!!
                val text4 = cursor.getString(4)!!
                val text5 = cursor.getString(5)!!
                val number = cursor.getLong(6)!!
                val text6 = cursor.getString(7)!!
                val text7 = cursor.getString(8)!!
                queries.mapRow(id, text1, text2, text3, text4, text5, number, text6, text7)
            }
            22 -> {
                val cursor = argument as SqlCursor
                arg as ExtraPropertiesQueries
                val id = cursor.getLong(0)!!
                val itemId = cursor.getLong(1)!!
                val key = cursor.getString(2)!!
                val value = cursor.getString(3)!!
                val lastMod = cursor.getString(4)!!
                val syncState = cursor.getString(5)!!
                ItemExtraProperties(id, itemId, key, value, lastMod, syncState)
            }
            23 -> {
                // Has the same nine-column shape as case 21, but the row goes to a captured
                // nine-argument function rather than to a queries object.
                val cursor = argument as SqlCursor
                @Suppress("UNCHECKED_CAST")
                val mapper = arg as (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
                val id = cursor.getLong(0)!!
                val text1 = cursor.getString(1)!!
                val text2 = cursor.getString(2)!!
                val text3 = cursor.getString(3)!!
                val text4 = cursor.getString(4)!!
                val text5 = cursor.getString(5)!!
                val number = cursor.getLong(6)!!
                val text6 = cursor.getString(7)!!
                val text7 = cursor.getString(8)!!
                mapper(id, text1, text2, text3, text4, text5, number, text6, text7)
            }
            24 -> {
                val statement = argument as SqlPreparedStatement
                // value must be a Long or null, or the cast throws; it is bound as the single
                // parameter.
                val query = arg as ListQueries
                statement.bindLong(1, query.value as Long?)
                Unit
            }
            25, 26, 27 -> {
                val statement = argument as SqlPreparedStatement
                // Cases 25, 26 and 27 all bind the captured query's id as the only parameter.
                val query = arg as FavoriteQueries
                statement.bindLong(1, query.id)
                Unit
            }
            28 -> {
                val statement = argument as SqlPreparedStatement
                // A value of [7, 9] binds 7 at 1 and 9 at 2, and an empty collection binds
                // nothing. The Number cast accepts Int or Long elements.
                val query = arg as ListQueries
                // statement parameters are 1-based
                (query.value as Collection<*>).forEachIndexed { index, id ->
                    statement.bindLong(index + 1, (id as Number).toLong())
                }
                Unit
            }
            else -> {
                // Four required columns: a long id followed by three strings.
                val cursor = argument as SqlCursor
                val queries = arg as SyncQueries
                val id = cursor.getLong(0)!!
                val text1 = cursor.getString(1)!!
                val text2 = cursor.getString(2)!!
                val text3 = cursor.getString(3)!!
                queries.mapRow(id, text1, text2, text3)
            }
        }
    }
}
