package syncdata

import sql.AppDatabaseImpl

/**
 * The content database as the content layer hands it to its loaders (`DataLayer.queries`), with
 * the reads the loaders share: an item's extra properties, its resolved path and its location.
 * These are the content-database part of the merged `app/db/entity/AppUtilities.kt`.
 */
class DatabaseScoped(@JvmField val database: AppDatabaseImpl) {

    companion object {
        /** Puts the latitude and longitude of item [id]'s location into [map] when [key] is "Location". */
        @JvmStatic
        fun putLocation(self: DatabaseScoped, key: String, id: Long, map: MutableMap<String, String>) {
            if (key != "Location") return
            val location = self.database.itemQueries.locationByItem(id).executeAsOneOrNull() ?: return
            map["latitude"] = location.first.toString()
            map["longitude"] = location.second.toString()
        }

        /** The stored items of [path] ("/3/5/"), in path order, as "/3/5/"; ids without an item are dropped. */
        @JvmStatic
        fun resolvePath(self: DatabaseScoped, path: String): String {
            val ids = path.split("/").filter { it.isNotEmpty() }.map { it.toLong() }
            val stored = if (ids.isEmpty()) emptySet() else self.database.itemQueries.itemsByIds(ids.toSet()).executeAsList().toSet()
            return "/" + ids.filter { it in stored }.joinToString("/") + "/"
        }

        /** The extra properties of item [id] by name; a repeated name keeps its last value at its first place. */
        @JvmStatic
        fun collectEntries(self: DatabaseScoped, id: Long): LinkedHashMap<String, String?> {
            val result = LinkedHashMap<String, String?>()
            for ((name, value) in self.database.itemQueries.selectExtraProperties(id).executeAsList()) result[name] = value
            return result
        }
    }
}
