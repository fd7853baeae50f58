package app.map.ui

import android.graphics.Point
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

class ActionHandler(val caseIndex: Int, val arg: Any?) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val point = arg as Point
                // x in the high 32 bits, y in the low 32 bits
                h1.j_2((point.x.toLong() shl 32) or (point.y.toLong() and 0xffffffffL))
            }
            1 -> {
                val controller = arg as L0.b1_2?
                if (controller != null) {
                    (controller as L0.u0_2).a()
                }
                Unit
            }
            2 -> {
                val size = argument as h1.l
                // low 32 bits of the packed size hold the height
                val offset = -(size.a and 0xffffffffL).toInt() * 0.2f
                (arg as Z.d0_2).k(offset)
                Unit
            }
            3 -> {
                val layoutScope = argument as I0.U
                layoutScope.d(arg as I0.V_2, 0, 0, 0.0f)
                Unit
            }
            4 -> {
                val builder = argument as ed.e_2
                val syncHeaders = arg as ContentSyncHeaders
                val headers = builder.a
                headers.H0("X-Device-Id", syncHeaders.deviceId)
                headers.H0("X-Request-Platform", "android")
                val userAgent = syncHeaders.userAgent
                headers.O0(userAgent)
                val headerValues = headers.K0("User-Agent")
                headerValues.clear()
                headerValues.add(userAgent)
                Unit
            }
            5 -> {
                val dispatchLambda = arg as DispatchLambda
                dispatchLambda.invoke(argument)
                argument
            }
            6 -> {
                val index = argument as Int
                (arg as e0.j_2).d(index)
            }
            7 -> {
                val typeProjection = argument as ae.B_2
                val variance = typeProjection.a
                if (variance == null) "" else {
                    val string = typeProjection.b.toString()
                    when (variance) {
                        ae.C_2.INVARIANT -> string
                        ae.C_2.IN -> "" + string
                        ae.C_2.OUT -> "" + string
                    }
                }
            }
            8 -> {
                val cursor = argument as Dc.a_2
                arg as SettingsQueries
                val id = cursor.c(0)!!
                val name = cursor.d(1)!!
                val value = cursor.d(2)!!
                val lastMod = cursor.d(3)!!
                val syncState = cursor.d(4)!!
                AppDomainSettings(id, name, value, lastMod, syncState)
            }
            9 -> {
                val statement = argument as Dc.l
                val settings = arg as AppDomainSettings
                statement.f(1, settings.id)
                statement.a(2, settings.name)
                statement.a(3, settings.value_)
                statement.a(4, settings.last_mod)
                statement.a(5, settings.sync_state)
                Unit
            }
            10 -> {
                val cursor = argument as Dc.a_2
                arg as EventQueries
                val id = cursor.c(0)!!
                val itemId = cursor.c(1)!!
                val type = cursor.c(2)!!
                val startTime = cursor.c(3)!!
                val endTime = cursor.c(4)!!
                val parentId = cursor.c(5)
                val lastMod = cursor.d(6)!!
                val syncState = cursor.d(7)!!
                Event(id, itemId, type, startTime, endTime, parentId, lastMod, syncState)
            }
            11, 12 -> {
                val cursor = argument as Dc.a_2
                val queries = arg as ItemQueries
                val id = cursor.c(0)!!
                val text1 = cursor.d(1)!!
                val text2 = cursor.d(2)!!
                val text3 = cursor.d(3)!!
                val text4 = cursor.d(4)!!
                val text5 = cursor.d(5)!!
                queries.mapRow(
                    id, text1, text2, text3, text4, text5,
                    cursor.c(6), cursor.c(7), cursor.c(8), cursor.c(9),
                    cursor.d(10), cursor.b(11), cursor.b(12), cursor.d(13), cursor.d(14),
                )
            }
            13 -> {
                val statement = argument as Dc.l
                val event = arg as Event
                statement.f(1, event.id)
                statement.f(2, event.item_id)
                statement.f(3, event.type)
                statement.f(4, event.start_time)
                statement.f(5, event.end_time)
                statement.f(6, event.parent_id)
                statement.a(7, event.last_mod)
                statement.a(8, event.sync_state)
                Unit
            }
            14, 15 -> {
                val statement = argument as Dc.l
                val query = arg as TagQueries
                statement.f(1, query.id)
                Unit
            }
            16 -> {
                val statement = argument as Dc.l
                val item = arg as Item
                statement.f(1, item.id)
                statement.a(2, item.name)
                statement.a(3, item.description)
                statement.a(4, item.category)
                statement.a(5, item.color)
                statement.a(6, item.icon)
                statement.f(7, item.sort_order)
                statement.a(8, item.last_mod)
                statement.a(9, item.sync_state)
                Unit
            }
            17 -> {
                val statement = argument as Dc.l
                val properties = arg as ItemExtraProperties
                statement.f(1, properties.id)
                statement.f(2, properties.item_id)
                statement.a(3, properties.key)
                statement.a(4, properties.value_)
                statement.a(5, properties.last_mod)
                statement.a(6, properties.sync_state)
                Unit
            }
            18 -> {
                val statement = argument as Dc.l
                val relationship = arg as ItemRelationship
                statement.f(1, relationship.id)
                statement.f(2, relationship.parent_id)
                statement.f(3, relationship.child_id)
                statement.a(4, relationship.type)
                statement.f(5, relationship.position)
                statement.a(6, relationship.last_mod)
                statement.a(7, relationship.sync_state)
                Unit
            }
            19, 20 -> {
                val cursor = argument as Dc.a_2
                val queries = arg as RelationQueries
                val number1 = cursor.c(0)!!
                val number2 = cursor.c(1)!!
                val number3 = cursor.c(2)
                val number4 = cursor.c(3)!!
                val text1 = cursor.d(4)!!
                val text2 = cursor.d(5)!!
                val text3 = cursor.d(6)!!
                queries.mapRow(number1, number2, number3, number4, text1, text2, text3)
            }
            21 -> {
                val cursor = argument as Dc.a_2
                val queries = arg as ItemSearchQueries
                val id = cursor.c(0)!!
                val text1 = cursor.d(1)!!
                val text2 = cursor.d(2)!!
                val text3 = cursor.d(3)!!
                val text4 = cursor.d(4)!!
                val text5 = cursor.d(5)!!
                val number = cursor.c(6)!!
                val text6 = cursor.d(7)!!
                val text7 = cursor.d(8)!!
                queries.mapRow(id, text1, text2, text3, text4, text5, number, text6, text7)
            }
            22 -> {
                val cursor = argument as Dc.a_2
                arg as ExtraPropertiesQueries
                val id = cursor.c(0)!!
                val itemId = cursor.c(1)!!
                val key = cursor.d(2)!!
                val value = cursor.d(3)!!
                val lastMod = cursor.d(4)!!
                val syncState = cursor.d(5)!!
                ItemExtraProperties(id, itemId, key, value, lastMod, syncState)
            }
            23 -> {
                val cursor = argument as Dc.a_2
                @Suppress("UNCHECKED_CAST")
                val mapper = arg as (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
                val id = cursor.c(0)!!
                val text1 = cursor.d(1)!!
                val text2 = cursor.d(2)!!
                val text3 = cursor.d(3)!!
                val text4 = cursor.d(4)!!
                val text5 = cursor.d(5)!!
                val number = cursor.c(6)!!
                val text6 = cursor.d(7)!!
                val text7 = cursor.d(8)!!
                mapper(id, text1, text2, text3, text4, text5, number, text6, text7)
            }
            24 -> {
                val statement = argument as Dc.l
                val query = arg as ListQueries
                statement.f(1, query.value as Long?)
                Unit
            }
            25, 26, 27 -> {
                val statement = argument as Dc.l
                val query = arg as FavoriteQueries
                statement.f(1, query.id)
                Unit
            }
            28 -> {
                val statement = argument as Dc.l
                val query = arg as ListQueries
                // statement parameters are 1-based
                (query.value as Collection<*>).forEachIndexed { index, id ->
                    statement.f(index + 1, (id as Number).toLong())
                }
                Unit
            }
            else -> {
                val cursor = argument as Dc.a_2
                val queries = arg as SyncQueries
                val id = cursor.c(0)!!
                val text1 = cursor.d(1)!!
                val text2 = cursor.d(2)!!
                val text3 = cursor.d(3)!!
                queries.mapRow(id, text1, text2, text3)
            }
        }
    }
}
