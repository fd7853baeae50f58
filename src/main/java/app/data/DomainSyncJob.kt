/*
 * Pulls content changes for one domain from the changes API page by page, starting at the domain's
 * stored last-update mark, and writes each page to the local database. Each page is split into
 * deletions and updates. Updates are decoded into typed payloads per content type, and both maps
 * go to SaveChangesJob together with a SyncUpdateCallback carrying the page's last modification
 * time. If saving a page throws, the database is wiped, its schema is recreated and one flagged
 * fresh run repeats the whole sync. Page count and start time live on the shared SyncDependencies,
 * so the fresh run overwrites them.
 */
package app.data

import app.content.ContentType
import app.database.AppDatabaseSchema
import app.logging.LogLevel
import app.logging.Logger
import app.remote.AppDomainSettingsDto
import app.remote.EventDto
import app.remote.ItemDto
import app.remote.ItemExtraPropertiesDto
import app.remote.ItemKeywordDto
import app.remote.ItemRelationshipDto
import app.remote.KeywordDto
import app.remote.LocationDto
import app.remote.SyncPayload
import app.remote.SyncedItem
import app.storage.SaveChangesJob
import app.sync.SyncMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DomainSyncJob(
    private val syncType: SyncMode,
    private val domainId: Int,
    private val dependencies: SyncDependencies,
    private val environment: ApiHost,
) {
    /**
     * Set only on the instance built in the catch block below. It turns the next save failure into
     * a thrown exception instead of another reset, so one sync restarts at most once.
     */
    private var isRestartedRun = false

    suspend fun run() {
        Logger.info("Start $syncType sync for changes in domain $domainId.")
        // Cursor for the fetch. After each page it becomes the lastModified of that page's last
        // change, so each request continues where the previous page ended.
        var from = dependencies.dispatcher.getLastUpdate(domainId, environment, syncType)
        // These counters are reset because they are shared through dependencies. A restarted run
        // resets them again, so the final log line reports the fresh run's pages and duration.
        dependencies.pageCount = 0
        dependencies.startTime = Date().time

        while (true) {
            val response = dependencies.changesApi.fetchContentChanges(domainId, environment, from)
            Logger.debug("Received ${response.changes.size} items since $from. Has more: ${response.hasMore}")

            val items = response.changes
            // Only changes whose data is exactly the string DELETED count as deletions; every
            // other change is decoded as a payload below.
            val (deletedItems, changedItems) = items.partition { it.data == "DELETED" }
            // A deletion wins over an update of the same id within one page.
            val deletedIds = deletedItems.map { it.id }
            // Example: a page holding an update of id 1, a DELETED change for id 1 and an update
            // of id 2 leaves only id 2 in updatedItems, while id 1 goes to deleted under its
            // content type.
            val updatedItems = changedItems.filter { !deletedIds.contains(it.id) }
            // groupByTo into a LinkedHashMap gives the mutable-list map shape that
            // SyncUpdateCallback takes, with content types kept in the order they first appear in
            // the page.
            val deleted = deletedItems.groupByTo(LinkedHashMap()) { it.contentType }

            // One UTC timestamp with milliseconds and a literal Z suffix, taken when the page is
            // processed and shared by every SyncedItem of the page.
            val updateTime =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date())

            val updated = updatedItems.groupBy { it.contentType }
            val json = dependencies.jsonSource

            // Each branch decodes with the serializer that matches its content type key. A payload
            // that fails to decode throws during this mapping, before the try below, so it ends
            // run() without going through the reset path.
            val readyToWrite: LinkedHashMap<String, List<Any>> =
                LinkedHashMap(updated.mapValues { (type, items) ->
                    when (type) {
                        ContentType.ITEMS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(ItemDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.ITEM_EXTRA_PROPERTIES.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(ItemExtraPropertiesDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.APP_DOMAIN_SETTINGS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(AppDomainSettingsDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.ITEM_RELATIONSHIPS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(ItemRelationshipDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.EVENTS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(EventDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.LOCATIONS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(LocationDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.KEYWORDS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(KeywordDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        ContentType.ITEM_KEYWORDS.key ->
                            items.map {
                                SyncedItem(json.decodeFromString(ItemKeywordDto.serializer(), it.data) as SyncPayload, it.lastModified, updateTime)
                            }

                        else -> {
                            // An unknown type keeps its key in readyToWrite, but with an empty
                            // list of items.
                            Logger.log(LogLevel.WARNING, null, "Content type is not supported: $type")
                            emptyList<SyncedItem>()
                        }
                    }
                })

            val lastItem = items.lastOrNull()
            // The cursor is taken from the whole page, deletions included. An empty page makes it
            // null, and then the callback writes no mark.
            from = lastItem?.lastModified
            Logger.debug("Updating ${readyToWrite.count()} items in the database. Deleting ${deleted.count()} items.")

            try {
                // The callback is built with the same maps and the new cursor, and it is handed to
                // SaveChangesJob together with the page's data.
                val update = SyncUpdateCallback(
                    updatedItems = readyToWrite,
                    overwrittenItems = deleted,
                    lastUpdateTime = from,
                    syncDependencies = dependencies,
                    domainId = domainId,
                    environment = environment
                )
                // The database write runs on the IO dispatcher, and any exception it throws lands
                // in the catch below.
                withContext(Dispatchers.IO) {
                    SaveChangesJob(dependencies.databaseProvider, deleted, readyToWrite, update).run()
                }
            } catch (ex: Exception) {
                Logger.error(ex, "Error while updating database")
                if (isRestartedRun) {
                    throw ex
                }
                // The database is wiped and the whole sync starts again.
                val resetManager = dependencies.resetManager
                // A failure wipes the data and starts one fresh run; that run finishes the sync
                // itself, so this loop stops afterwards. A failure in the fresh run is thrown.
                resetManager.queries.deleteAll()
                // The schema is recreated on the same driver after the rows are deleted, before
                // the fresh run starts loading.
                AppDatabaseSchema.create(resetManager.driver)
                Logger.debug("Database was reset. Trying to load data again.")
                withContext(Dispatchers.Default) {
                    // The fresh run is awaited here on the Default dispatcher. It fetches again
                    // from whatever mark getLastUpdate returns after the wipe.
                    DomainSyncJob(syncType, domainId, dependencies, environment).apply { isRestartedRun = true }.run()
                }
                break
            }
            // Only pages whose save did not throw are counted.
            dependencies.pageCount++

            if (!response.hasMore) {
                // The loop stops when the response reports no further page; otherwise it fetches
                // again from the updated cursor.
                break
            }
        }

        // Milliseconds since startTime, as last set on the shared dependencies.
        val timeTaken = Date().time - dependencies.startTime
        Logger.info("Finished loading data for domain $domainId. Pages: ${dependencies.pageCount}. Duration: ${timeTaken}ms.")
    }
}
