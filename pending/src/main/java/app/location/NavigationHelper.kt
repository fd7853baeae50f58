package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.datastore.core.CorruptionException
import app.core.dispatch.ItemUtils
import app.data.NavigationHandler
import app.map.MapTypes
import app.map.args.MapArgs
import app.map.keys.MapKeys
import app.map2.InteractiveMapFragmentArgs
import app.navigation.MainLeftPanelNavTarget
import app.navigation.NavigationRequest
import app.navigation.defaults.DefaultNavigationRequest
import app.navigation.request.CameraScannerNavigationRequest
import app.navigation.request.MapFragmentNavigationRequest
import app.navigation.request.MapNavigationRequest
import app.ui.tabs.TabView
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.core.ui.AEGTabLayout
import com.synotec.source.feature.navigation.AegNavHostFragment
import java.io.File
import java.io.Serializable
import java.util.Locale

/**
 * Утилитарный объект:
 * 1) навигация по элементам (запросы и цели навигации);
 * 2) границы индикатора вкладок;
 * 3) вспомогательные функции для путей, линий и подписей пакетов.
 */
object NavigationHelper : Ie.t_2, K2.d_2, NavigationHandler, Q9.d_2, Q1.b_2, H9.k_2<Any?, Any?>, Z0.q_2 {

    @JvmField
    var sharedInstance: NavigationHelper? = null

    @JvmField
    var secondaryInstance: NavigationHelper? = null

    @JvmStatic
    fun isNotClassFile(path: Tf.C_2): Boolean {
        // Игнорируем "class" файлы
        return !path.b().endsWith(".class", ignoreCase = true)
    }

    @JvmStatic
    fun computeIndicatorRect(tabLayout: AEGTabLayout, v: View?): RectF {
        // A null view yields an empty rect.
        if (v == null) return RectF()
        if (!tabLayout.tabIndicatorFullWidth && v is TabView) {
            val contentW = v.getContentWidth()
            var w = contentW
            val contentH = v.getContentHeight()
            // The content width never goes below this minimum. For example, with tab left 0, right
            // 200, content width 10 and a minimum of 48, the rect spans 76 to 124.
            val minW = Ca.t_2.e(v.context, 24).toInt()
            if (w < minW) w = minW
            val cx = (v.left + v.right) / 2        // центр Tab
            val cy = (v.top + v.bottom) / 2        // центр
            // Integer halving drops a pixel on odd widths: cx 100 with w 25 gives 88 to 112.
            return RectF((cx - w / 2).toFloat(), (cy - contentH / 2).toFloat(),
                (cx + w / 2).toFloat(), (cy + contentH / 2).toFloat())       // фиксированная высота текста
        }
        // fallback – полный бокс Tab
        return RectF(v.left.toFloat(), v.top.toFloat(),
            v.right.toFloat(), v.bottom.toFloat())
    }

    @JvmStatic
    fun parsePath(path: String, flag: Boolean): Tf.C_2 {
        val builder = Tf.j_2()
        builder.o0(path)
        return Uf.c_2.d(builder, flag)
    }

    @JvmStatic
    fun fileToPath(file: File): Tf.C_2 =
        parsePath(file.toString(), flag = false)

    /** Создаёт линию */
    @JvmStatic
    fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
        val path = Path()
        path.moveTo(startX, startY)
        path.lineTo(endX, endY)
        return path
    }

    /**
     * Rethrows, so corrupted data is never replaced by a default value.
     */
    override fun a(input: CorruptionException): Any? = throw input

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
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        val location = V9.b_2.a(reply, Location.CREATOR) as Location?
        reply.recycle()
        // Location may be null, and null is passed on to the completion source as it is.
        completionSource.a(location)
    }

    override fun d(arg: Int, value: java.io.Serializable?) {}

    // Выбор версии: 0 — нет ни одной, -1 — локальная не ниже удалённой, иначе 1
    override fun e(context: Context, name: String, versions: Q9.b_2): Q9.c_2 {
        val result = Q9.c_2()
        result.a = versions.i(context, name)
        val remote = versions.q(context, name, true)
        result.b = remote
        val local = result.a
        if (local == 0 && remote == 0) {
            result.c = 0
            return result
        }
        // For example, local 3 with remote 5 gives 1, local 5 with remote 5 gives -1, and local 0
        // with remote 2 gives 1.
        result.c = if (local >= remote) -1 else 1
        return result
    }

    fun getScale(v: Float, zoom: Float): Float = 1f

    override fun createNavigationRequest(
        navOptions: C2.E_2?,
        navigationParams: NavigationParams?,
        navigationType: NavigationType?,
        item: Item
    ): Any? {
        // Lowercasing uses Locale.ROOT, so the match does not depend on the device locale. Only
        // "map" produces a request.
        val itemType = item.itemType.lowercase(Locale.ROOT)
        return if (itemType == "map") MapNavigationRequest(navOptions, navigationParams, navigationType, item) else null
    }

    override fun getNavGraph(navHostFragment: AegNavHostFragment): C2.z_2 =
        navHostFragment.h().b().b(2131886086)

    /**
     * Unknown request types yield null. A map request whose type is neither simple nor interactive
     * yields null, and so does a missing type.
     */
    override suspend fun buildNavigationTarget(request: NavigationRequest?): MainLeftPanelNavTarget? {
        var target: MainLeftPanelNavTarget? = null
        if (request is DefaultNavigationRequest) {
            val bundle = Bundle()
            // The default target gets an empty bundle.
            target = MainLeftPanelNavTarget(2131427989, bundle, null)
        } else if (request is MapFragmentNavigationRequest) {
            val item = request.item
            val latLng = request.latLng
            val selectedPoiId = request.selectedPoiId
            val navigationType = request.navigationType
            val bundle = InteractiveMapFragmentArgs(item, navigationType, null, latLng, false, selectedPoiId).toBundle()
            target = MainLeftPanelNavTarget(2131427910, bundle, null)
        } else if (request is MapNavigationRequest) {
            val item = request.item
            val mapType = ItemUtils.getStringValue(item, MapKeys.MAP_TYPE, null)?.lowercase(Locale.ROOT)
            val isSimpleMap = mapType == MapTypes.SIMPLE_MAP
            val navigationType = request.navigationType
            val navigationParams = request.navigationParams
            val navOptions = request.navOptions
            if (!isSimpleMap && mapType != MapTypes.SIMPLE_MAP_ALIAS) {
                if (mapType == MapTypes.INTERACTIVE_MAP_ALIAS || mapType == MapTypes.INTERACTIVE_MAP) {
                    // Interactive map entries pass no coordinates and -1 as the selected POI id.
                    val bundle = InteractiveMapFragmentArgs(item, navigationType, navigationParams, null, true, -1).toBundle()
                    target = MainLeftPanelNavTarget(2131427910, bundle, navOptions)
                }
            } else {
                MapArgs(item, navigationType, navigationParams)
                // Аргументы экрана карты собираются в Bundle вручную
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
                    bundle.putParcelable("item", item)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                        throw UnsupportedOperationException(
                            Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("item", item as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    bundle.putParcelable("navigationType", navigationType as Parcelable?)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                        throw UnsupportedOperationException(
                            NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("navigationType", navigationType)
                }
                if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java)) {
                    bundle.putParcelable("navigationParams", navigationParams)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
                        throw UnsupportedOperationException(
                            NavigationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("navigationParams", navigationParams as Serializable?)
                }
                target = MainLeftPanelNavTarget(2131427988, bundle, navOptions)
            }
        } else if (request is CameraScannerNavigationRequest) {
            throw ClassCastException()
        }
        return target
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, pkg: String): Array<Signature>? =
        pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures

    fun CharSequence?.matchesSequence(): Boolean = false

    override fun o() {}

    suspend fun awaitItem() {
        throw NullPointerException()
    }

    /** Для индикатора – тот же «fit-content» бокс, но анимируем *Left / *Right */
    fun AEGTabLayout.setIndicatorBounds(
        from: View?, to: View?, fraction: Float, d: Drawable
    ) {
        // Only the left and right edges change with fraction. Top and bottom keep the drawable's
        // current bounds.
        val fromR = computeIndicatorRect(this, from)
        val toR   = computeIndicatorRect(this, to)
        d.setBounds(
            ma.a_2.c(fromR.left.toInt(), fraction, toR.left.toInt()), d.bounds.top,
            ma.a_2.c(fromR.right.toInt(), fraction, toR.right.toInt()), d.bounds.bottom
        )
    }
}
