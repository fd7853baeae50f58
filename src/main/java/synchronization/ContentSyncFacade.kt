package synchronization

import app.data.ApiHost
import app.data.DomainSyncJob
import app.data.SyncDependencies
import app.db.entity.AppUtilities
import app.sync.SyncMode

/** The content sync over [repository] (the content database with the sync's dependencies, as `K0.f0_2` builds it). */
class ContentSyncFacade(private val repository: AppUtilities) {
    /** A sync of [domainId]'s changes on [host]. */
    fun job(mode: SyncMode, domainId: Int, host: ApiHost) = DomainSyncJob(mode, domainId, repository.secondary as SyncDependencies, host)
}
