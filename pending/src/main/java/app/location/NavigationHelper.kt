// These lines of the first commit's app/location/NavigationHelper.kt can't compile; the rest of the file is built
// at src/main/java/app/location/NavigationHelper.kt. They wait here as the guide lets first-commit code wait:
// - `accept` (H9.k_2 = Play Services' RemoteCall) is the location client's last-location binder call. It calls
//   location internals under shrunk names (V9.*, S9.a_2, I9.e_2, ka.h_2) that no published jar holds (they are
//   `zz…` there, some package-private), and builds `LastLocationRequest` (Z9.d_2) through a constructor that
//   play-services-location 21.4.0 does not make public.
// - Ie.t_2, K2.d_2 and Z0.q_2 are shrunk interfaces named nowhere else in the first commit: no library class is
//   identified for them (the built file keeps their members `d` and `o` as plain members).
package app.location

import android.location.Location
import android.os.Parcel

object NavigationHelper : Ie.t_2, K2.d_2, H9.k_2<Any?, Any?>, Z0.q_2 {

    // Запрос местоположения: выбирается вызов, который поддерживает версия сервиса
    override fun accept(client: Any?, taskSource: Any?) {
        val completionSource = taskSource as ka.h_2<Any?>
        val locationClient: I9.e_2 = client as V9.h_2
        val request = Z9.d_2(Long.MAX_VALUE, 0, false, null)
        val features = locationClient.h()
        if (features != null) {
            var updatesFeature: F9.d_2? = null
            for (feature in features) {
                if ("location_updates_with_callback" == feature.d) {
                    updatesFeature = feature
                    break
                }
            }
            if (updatesFeature != null && updatesFeature.m() >= 1L) {
                val service: S9.a_2 = locationClient.t() as V9.z_2
                val callback = V9.e_2(1, completionSource)
                val registration = V9.j_2(4, null, callback, null, null)
                val data = service.L()
                V9.b_2.b(data, request)
                V9.b_2.b(data, registration)
                service.P(data, 90)
                return
            }
        }
        val lastFeatures = locationClient.h()
        if (lastFeatures != null) {
            var lastLocationFeature: F9.d_2? = null
            for (feature in lastFeatures) {
                if ("get_last_location_with_request" == feature.d) {
                    lastLocationFeature = feature
                    break
                }
            }
            if (lastLocationFeature != null && lastLocationFeature.m() >= 1L) {
                val service: S9.a_2 = locationClient.t() as V9.z_2
                val callback = V9.e_2(1, completionSource)
                val data = service.L()
                V9.b_2.b(data, request)
                data.writeStrongBinder(callback)
                service.P(data, 82)
                return
            }
        }
        val service: S9.a_2 = locationClient.t() as V9.z_2
        val data = service.L()
        val reply = Parcel.obtain()
        // On failure, reply is recycled before rethrowing, and data is recycled in every case. On
        // success, reply stays open until the location is read from it.
        try {
            service.h.transact(7, data, reply, 0)
            reply.readException()
        } catch (e: Throwable) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        val location = try {
            V9.b_2.a(reply, Location.CREATOR) as Location?
        } finally {
            reply.recycle()
        }
        // Location may be null, and null is passed on to the completion source as it is.
        completionSource.a(location)
    }

}
