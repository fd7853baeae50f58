/*
 * Retrofit service in which PUT adds and DELETE removes one favorite item for a device in an app.
 * All three identifiers travel as path parameters, and neither call returns a body.
 */
package schedule2

import retrofit2.http.DELETE

import retrofit2.http.PUT

import retrofit2.http.Path

interface FavoritesApi {
    @PUT("{appId}/devices/{deviceId}/favorites/{itemId}")
    suspend fun addFavorite(
        @Path("appId") appId: Int,
        @Path("deviceId") deviceId: String,
        @Path("itemId") itemId: Int
    )

    @DELETE("{appId}/devices/{deviceId}/favorites/{itemId}")
    suspend fun removeFavorite(
        @Path("appId") appId: Int,
        @Path("deviceId") deviceId: String,
        @Path("itemId") itemId: Int
    )
}
