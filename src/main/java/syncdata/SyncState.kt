package syncdata

import com.squareup.sqldelight.db.SqlDriver
import sql.LastUpdateTableQueries

/** What a failed sync resets: the content database's [queries] and its [driver] (the sync's reset manager). */
class SyncState(val queries: LastUpdateTableQueries, val driver: SqlDriver)
