package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** The queries of one .sq file whose statements the loaders build with `Query(...)`: the driver and the observed queries. */
class QueriesImpl(@JvmField val driver: SqlDriver) : TransacterImpl(driver) {

    @JvmField
    val queryListeners = CopyOnWriteArrayList<Query<*>>()

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)
}
