package schedule2

import http.DeleteRoute

import http.PathParam

import http.UpdateRoute

/**
 * Adding and removing use the same path, so one appId, deviceId and itemId triple names one
 * favorite.
 */
interface FavoritesApi {
    @UpdateRoute("{appId}/devices/{deviceId}/favorites/{itemId}")
    suspend fun addFavorite(
        @PathParam("appId") appId: Int,
        @PathParam("deviceId") deviceId: String,
        @PathParam("itemId") itemId: Int
    )

    @DeleteRoute("{appId}/devices/{deviceId}/favorites/{itemId}")
    suspend fun removeFavorite(
        @PathParam("appId") appId: Int,
        @PathParam("deviceId") deviceId: String,
        @PathParam("itemId") itemId: Int
    )
}
