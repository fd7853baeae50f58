/*
 * Groups navigation and UI helpers in one object, which also acts as its own navigation handler.
 * Item handling turns map items into a MapNavigationRequest, and request handling turns that and
 * other request classes into a ScreenDestination with an argument bundle. Tab indicator code
 * computes a box for each tab, and setIndicatorBounds interpolates between two such boxes. The
 * other helpers build okio paths and a line Path, read package signatures, pick a Dynamite module
 * version and rethrow DataStore corruption.
 */
package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.datastore.core.CorruptionException
import app.core.dispatch.ItemUtils
import action.NavAction
import action.NavResult
import androidx.navigation.NavGraph
import app.dispatch.NavEntry
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ViewUtils
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import okio.Buffer
import okio.Path.Companion.toPath
import app.map.MapTypes
import mapimage.MapFragmentArgs
import app.map.keys.MapKeys
import app.map2.InteractiveMapFragmentArgs
import navresult.ScreenDestination
import app.navigation.defaults.DefaultNavigationRequest
import app.navigation.request.CameraScannerNavigationRequest
import app.navigation.request.MapNavigationNavigationRequest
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
object NavigationHelper : NavigationHandler, NavigationHandlerHolder, DynamiteModule.VersionPolicy, androidx.datastore.core.CorruptionHandler<Any?> {

    /**
     * Returns the object itself, so the holder hands out this same instance as its handler.
     */
    override fun handler(): NavigationHandler = this

    @JvmField
    var sharedInstance: NavigationHelper? = null

    @JvmField
    var secondaryInstance: NavigationHelper? = null

    /**
     * Only the last path segment is checked, and case is ignored, so both Foo.class and Foo.CLASS
     * give false.
     */
    @JvmStatic
    fun isNotClassFile(path: okio.Path): Boolean {
        // Игнорируем "class" файлы
        return !path.name.endsWith(".class", ignoreCase = true)
    }

    /**
     * When the indicator is not full width and the view is a TabView, the box is centred on the
     * tab, sized to its content and at least 24 dp wide. Otherwise the box is the tab's full
     * bounds. Example: content width 30 px at density 2 is raised to 48 px, and a tab from 100 to
     * 200 has centre 150, giving a box from 126 to 174.
     */
    @JvmStatic
    fun computeIndicatorRect(tabLayout: AEGTabLayout, v: View?): RectF {
        // A missing view gives an empty rect with every edge at zero, and setIndicatorBounds then
        // interpolates from or to that rect.
        if (v == null) return RectF()
        if (!tabLayout.isTabIndicatorFullWidth && v is TabView) {
            val contentW = v.getContentWidth()
            var w = contentW
            val contentH = v.getContentHeight()
            val minW = ViewUtils.dpToPx(v.context, 24).toInt()
            if (w < minW) w = minW
            val cx = (v.left + v.right) / 2        // центр Tab
            val cy = (v.top + v.bottom) / 2        // центр
            // Halving uses integer division, so an odd width loses a pixel: a width of 49 puts 24
            // on each side, giving 48.
            return RectF((cx - w / 2).toFloat(), (cy - contentH / 2).toFloat(),
                (cx + w / 2).toFloat(), (cy + contentH / 2).toFloat())       // фиксированная высота текста
        }
        // fallback – полный бокс Tab
        return RectF(v.left.toFloat(), v.top.toFloat(),
            v.right.toFloat(), v.bottom.toFloat())
    }

    /**
     * The string is written to an okio Buffer and read back as UTF-8 before parsing. The flag is
     * passed to toPath as its normalize argument.
     */
    @JvmStatic
    fun parsePath(path: String, flag: Boolean): okio.Path {
        val builder = Buffer()
        builder.writeUtf8(path)
        return builder.readUtf8().toPath(flag)
    }

    @JvmStatic
    fun fileToPath(file: File): okio.Path =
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
     * Rethrowing gives DataStore no replacement value, so the read fails with the original
     * exception.
     */
    override suspend fun handleCorruption(input: CorruptionException): Any? = throw input

    fun d(arg: Int, value: java.io.Serializable?) {}

    // Выбор версии: 0 — нет ни одной, -1 — локальная не ниже удалённой, иначе 1
    override fun selectModule(context: Context, name: String, versions: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        // Example: local 3 and remote 5 give 1, and local 5 and remote 5 give -1 because a tie
        // prefers the local version.
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        result.localVersion = versions.zzb(context, name)
        val remote = versions.zza(context, name, true)
        result.remoteVersion = remote
        val local = result.localVersion
        if (local == 0 && remote == 0) {
            result.selection = 0
            return result
        }
        result.selection = if (local >= remote) -1 else 1
        return result
    }

    fun getScale(v: Float, zoom: Float): Float = 1f

    override suspend fun handle(
        navOptions: NavEntry?,
        navigationParams: NavigationParams?,
        navigationType: NavigationType,
        item: Item
    ): NavAction? {
        // Lowercasing with Locale.ROOT lets Map and MAP match as well. Every other item type
        // returns null.
        val itemType = item.itemType.lowercase(Locale.ROOT)
        return if (itemType == "map") MapNavigationRequest(item, navigationType, navigationParams, navOptions) else null
    }

    override fun createGraph(navHostFragment: AegNavHostFragment): NavGraph =
        navHostFragment.navState().navInflater.inflate(2131886086)

    /**
     * Maps each checked request class to a destination id, a bundle and optional nav options. A
     * request of an unchecked class returns null.
     */
    override suspend fun handle(request: NavAction): NavResult? {
        var target: ScreenDestination? = null
        if (request is DefaultNavigationRequest) {
            val bundle = Bundle()
            target = ScreenDestination(2131427989, bundle, null)
        } else if (request is MapNavigationNavigationRequest) {
            val item = request.item
            val latLng = request.latLng
            val selectedPoiId = request.selectedPoiId
            val navigationType = request.navigationType
            // A missing selectedPoiId is passed as -1. Here the navigation params are null and the
            // boolean argument is false, unlike in the interactive map branch below.
            val bundle = InteractiveMapFragmentArgs(item, navigationType, null, latLng, false, selectedPoiId ?: -1).toBundle()
            target = ScreenDestination(2131427910, bundle, null)
        } else if (request is MapNavigationRequest) {
            val item = request.item
            // The map type is read from the item's settings and lowercased, so the case of the
            // stored value does not matter.
            val mapType = ItemUtils.settingValue(item, MapKeys.MAP_TYPE, null)?.lowercase(Locale.ROOT)
            val isSimpleMap = mapType == MapTypes.SIMPLE_MAP
            val navigationType = request.navigationType
            val navigationParams = request.navigationParams
            val navOptions = request.navOptions
            // A value that matches neither simple constant nor either interactive constant leaves
            // target null, so the method returns null.
            if (!isSimpleMap && mapType != MapTypes.SIMPLE_MAP_ALIAS) {
                if (mapType == MapTypes.INTERACTIVE_MAP_ALIAS || mapType == MapTypes.INTERACTIVE_MAP) {
                    val bundle = InteractiveMapFragmentArgs(item, navigationType, navigationParams, null, true, -1).toBundle()
                    target = ScreenDestination(2131427910, bundle, navOptions)
                }
            } else {
                MapFragmentArgs(item, navigationType, navigationParams)
                // Аргументы экрана карты собираются в Bundle вручную
                val bundle = Bundle()
                // Each argument follows the same rule: it is stored as Parcelable if its declared
                // class implements Parcelable, as Serializable if it implements Serializable, and
                // otherwise an UnsupportedOperationException is thrown. The checks test classes,
                // not values, so a null value still passes and is stored under its key.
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
        } else if (request is CameraScannerNavigationRequest) {
            throw ClassCastException()
        }
        return target
    }

    /**
     * PackageManager throws NameNotFoundException when the package is not installed, and the
     * returned array can be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, pkg: String): Array<Signature>? =
        pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures

    fun CharSequence?.matchesSequence(): Boolean = false

    fun o() {}

    suspend fun awaitItem() {
        throw NullPointerException()
    }

    /** Для индикатора – тот же «fit-content» бокс, но анимируем *Left / *Right */
    fun AEGTabLayout.setIndicatorBounds(
        from: View?, to: View?, fraction: Float, d: Drawable
    ) {
        // Only left and right are interpolated. Top and bottom keep the drawable's current values,
        // so the vertical edges of both rects go unused.
        val fromR = computeIndicatorRect(this, from)
        val toR   = computeIndicatorRect(this, to)
        // Example: a left edge moving from 100 to 300 at fraction 0.5 lands at 200. Fractions 0
        // and 1 land exactly on the from and to edges.
        d.setBounds(
            AnimationUtils.lerp(fromR.left.toInt(), toR.left.toInt(), fraction), d.bounds.top,
            AnimationUtils.lerp(fromR.right.toInt(), toR.right.toInt(), fraction), d.bounds.bottom
        )
    }
}
