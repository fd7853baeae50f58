package app.network

import retrofit2.Response

/**
 * The service's list of the app's web domains, one a line in the response body (what TaskDispatcher.fetchDomainList
 * reads). The app builds none.
 */
interface DomainListApi {
    suspend fun getDomainList(): Response<String>
}
