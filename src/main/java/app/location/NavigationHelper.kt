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
import app.map.MapTypes
import app.map.MapKeys
import app.map2.InteractiveMapFragmentArgs
import action.NavAction
import action.NavResult
import androidx.navigation.NavGraph
import app.dispatch.NavEntry
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import mapimage.MapFragmentArgs
import navresult.ScreenDestination
import app.navigation.defaults.DefaultNavigationRequest
import app.navigation.request.MapNavigationNavigationRequest
import app.navigation.request.MapNavigationRequest
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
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
object NavigationHelper : NavigationHandler, NavigationHandlerHolder {

    override fun handler(): NavigationHandler = this

    @JvmField
    var sharedInstance: NavigationHelper? = null

    @JvmField
    var secondaryInstance: NavigationHelper? = null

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
    fun a(input: CorruptionException): Any? = throw input

    fun d(arg: Int, value: java.io.Serializable?) {}

    fun getScale(v: Float, zoom: Float): Float = 1f

    override suspend fun handle(
        navOptions: NavEntry?,
        navigationParams: NavigationParams?,
        navigationType: NavigationType,
        item: Item
    ): NavAction? {
        // Lowercasing uses Locale.ROOT, so the match does not depend on the device locale. Only
        // "map" produces a request.
        val itemType = item.itemType.lowercase(Locale.ROOT)
        return if (itemType == "map") MapNavigationRequest(item, navigationType, navigationParams, navOptions) else null
    }

    override fun createGraph(fragment: AegNavHostFragment): NavGraph =
        fragment.navState().navInflater.inflate(2131886086)

    /**
     * Unknown request types yield null. A map request whose type is neither simple nor interactive
     * yields null, and so does a missing type.
     */
    override suspend fun handle(request: NavAction): NavResult? {
        var target: ScreenDestination? = null
        if (request is DefaultNavigationRequest) {
            val bundle = Bundle()
            // The default target gets an empty bundle.
            target = ScreenDestination(2131427989, bundle, null)
        } else if (request is MapNavigationNavigationRequest) {
            val item = request.item
            val latLng = request.latLng
            val selectedPoiId = request.selectedPoiId
            val navigationType = request.navigationType
            val bundle = InteractiveMapFragmentArgs(item, navigationType, null, latLng, false, selectedPoiId ?: -1).toBundle()
            target = ScreenDestination(2131427910, bundle, null)
        } else if (request is MapNavigationRequest) {
            val item = request.item
            val mapType = ItemUtils.settingValue(item, MapKeys.MAP_TYPE, null)?.lowercase(Locale.ROOT)
            val isSimpleMap = mapType == MapTypes.SIMPLE_MAP
            val navigationType = request.navigationType
            val navigationParams = request.navigationParams
            val navOptions = request.navOptions
            if (!isSimpleMap && mapType != MapTypes.SIMPLE_MAP_ALIAS) {
                if (mapType == MapTypes.INTERACTIVE_MAP_ALIAS || mapType == MapTypes.INTERACTIVE_MAP) {
                    // Interactive map entries pass no coordinates and -1 as the selected POI id.
                    val bundle = InteractiveMapFragmentArgs(item, navigationType, navigationParams, null, true, -1).toBundle()
                    target = ScreenDestination(2131427910, bundle, navOptions)
                }
            } else {
                MapFragmentArgs(item, navigationType, navigationParams)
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
                target = ScreenDestination(2131427988, bundle, navOptions)
            }
        }
        return target
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, pkg: String): Array<Signature>? =
        pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures

    fun CharSequence?.matchesSequence(): Boolean = false

    fun o() {}

    suspend fun awaitItem() {
        throw NullPointerException()
    }
}
