/*
 * Combines a stub object with static byte, menu and place helpers. An instance serves as a bitmap
 * cache, loader and policy that stores and loads nothing: get and load return null, remove returns
 * false, set, trimMemory and shutdown do nothing, and isEnabled is always true. ShapeAppearance
 * uses instances as its edge objects. The companion turns Base64, hex or UTF-8 text into a
 * ByteString. It also prunes dismissed items from nested menus through mutual recursion and turns
 * place records into distinct, located Place objects.
 */
package shape

import android.content.Context
import android.graphics.Bitmap
import bytes.Base64Alphabet
import bytes.ByteChecks
import bytes.ByteString
import cachepolicy.CachePolicy
import com.synotec.core.features.navigation.types.GeoPosition
import components.Component
import config.Configuration
import hexcodec.HexDigits
import imagecache.BitmapCache
import imagecache.CacheKey
import imagecache.CachedBitmap
import labels.Label
import lifecycle.Shutdownable
import loading.LoadRequest
import loading.Loader
import app.menu.CollapsedListItem
import app.menu.MenuItem2
import app.menu.RichContentMenuItem
import app.menu.TileGridMenuItem
import app.menu.TileListMenuItem
import app.menus.MenuContainer
import com.google.android.gms.dynamite.DynamiteModule
import places.Place
import places.PlaceRecord
import java.util.concurrent.ConcurrentHashMap

open class Utils : BitmapCache, Shutdownable, CachePolicy, Component, DynamiteModule.VersionPolicy, Loader {

    constructor(configuration: Configuration) {
        val name = Configuration.defaultName
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor()

    override fun remove(key: CacheKey): Boolean {
        return false
    }

    override fun get(key: CacheKey): CachedBitmap? {
        return null
    }

    override fun trimMemory(level: Int) {}
    /**
     * A nonzero remote version sets selection to 1, and the local version is read only when the
     * remote one is 0; a nonzero local version then sets -1, and if both are 0 selection keeps its
     * default.
     */
    override fun selectModule(context: Context, moduleId: String, versions: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        result.remoteVersion = versions.zza(context, moduleId, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
        } else {
            result.localVersion = versions.zzb(context, moduleId)
            if (result.localVersion != 0) {
                result.selection = -1
            }
        }
        return result
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun set(key: CacheKey, bitmap: Bitmap?, extras: Map<*, *>?, size: Int) {}
    override fun load(request: LoadRequest): Any? {
        return null
    }

    override fun shutdown() {}

    companion object {
        @JvmField
        var instance: Utils? = null

        @JvmField
        val DEFAULT: Utils = Utils()

        /** Decodes standard or URL-safe Base64, skipping whitespace; returns null for malformed input. */
        @JvmStatic
        fun decodeBase64(s: String): ByteString? {
            val alphabet = Base64Alphabet.BASE64
            // Trailing '=' padding and whitespace are cut first, so a '=' anywhere before limit
            // reaches the else branch below and returns null.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Each character carries 6 bits, so limit*6/8 bytes is an upper bound that inner
            // whitespace can only undershoot; for "TWE=" limit is 3 and the array holds 2 bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                var bits = s[pos].code
                if (bits in 65..90) {
                    // 'A'..'Z' -> 0..25
                    bits -= 65
                } else if (bits in 97..122) {
                    // 'a'..'z' -> 26..51
                    bits -= 71
                } else if (bits in 48..57) {
                    // '0'..'9' -> 52..61
                    bits += 4
                } else if (bits == 43 || bits == 45) {
                    bits = 62
                } else if (bits == 47 || bits == 95) {
                    bits = 63
                } else if (bits == 10 || bits == 13 || bits == 32 || bits == 9) {
                    pos++
                    continue
                } else {
                    return null
                }
                // word keeps shifting left and the toByte casts drop everything above the low 24
                // bits, so each full group of four characters emits exactly its three bytes.
                word = bits or (word shl 6)
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            // Leftover characters after the last full group: one carries only 6 bits and is
            // rejected, two give one byte, and three give two. For "TWE" (19, 22, 4), shifting
            // word left by 6 gives bytes 77 and 97.
            when (inCount % 4) {
                1 -> {
                    return null
                }
                2 -> {
                    // The last 12 bits of word hold two characters; shifting left 12 and then
                    // right 16 keeps their top 8 bits, so "TQ" (19, 16) gives 1232 >> 4 = 77.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            val bytes = if (outCount == out.size) out else out.copyOf(outCount)
            return ByteString(bytes)
        }

        @JvmStatic
        fun decodeHex(s: String): ByteString {
            // An odd length throws IllegalArgumentException; each pair of digits becomes one byte
            // with the first digit as the high four bits, so 2n digits give n bytes.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val high = HexDigits.decodeHexDigit(s[i * 2]) shl 4
                result[i] = (HexDigits.decodeHexDigit(s[i * 2 + 1]) + high).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            val byteString = ByteString(s.toByteArray(Charsets.UTF_8))
            // The source string is stored in utf8 alongside the encoded bytes.
            byteString.utf8 = s
            return byteString
        }

        @JvmStatic
        fun filterDismissed(menuItems: List<*>, dismissedHeaders: Set<Any?>): ArrayList<Any?> {
            val visible = ArrayList<Any?>()
            for (item in menuItems) {
                // Every item must be a MenuItem2, or the cast throws. Surviving items keep their
                // order.
                if (!dismissedHeaders.contains((item as MenuItem2).id)) {
                    visible.add(item)
                }
            }
            val result = ArrayList<Any?>(visible.size)
            for (element in visible) {
                var mapped = element as MenuItem2
                if (mapped is MenuContainer) {
                    mapped = filterMenu(mapped, dismissedHeaders)
                }
                result.add(mapped)
            }
            return result
        }

        @JvmStatic
        fun filterMenu(menu: MenuContainer, dismissedHeaders: Set<Any?>): MenuItem2 {
            var result = menu as MenuItem2
            if (result is TileGridMenuItem) {
                result = result.copy(menuItems = filterDismissed(result.menuItems, dismissedHeaders) as MutableList<MenuItem2>)
            } else if (result is TileListMenuItem) {
                result = result.copy(menuItems = filterDismissed(result.menuItems, dismissedHeaders) as MutableList<MenuItem2>)
            } else if (result is RichContentMenuItem) {
                result = result.copy(menuItems = filterDismissed(result.menuItems, dismissedHeaders) as MutableList<MenuItem2>)
            } else if (result is CollapsedListItem) {
                val items = filterDismissed(result.menuItems, dismissedHeaders)
                result = CollapsedListItem(result.id, items as MutableList<MenuItem2>)
            }
            // A MenuContainer of any other type is returned unfiltered.
            return result
        }

        @JvmStatic
        fun toPlaces(list: List<*>): ArrayList<Any?> {
            val places = LinkedHashSet<Any?>()
            for (record in list as Iterable<PlaceRecord>) {
                val id = record.id
                val position = GeoPosition(record.latitude, record.longitude)
                val label = record.label
                var displayLabel: Label? = if (label.value.length > 0) label else null
                val name = record.name
                // An empty label falls back to the name's text.
                if (displayLabel == null) {
                    displayLabel = Label.withValue(label, name.value)
                }
                places.add(Place(id, position, name, displayLabel))
            }
            val result = ArrayList<Any?>()
            for (item in places) {
                val place = item as Place
                if (place.position.latitude == 0.0 || place.position.longitude == 0.0) {
                    continue
                }
                result.add(item)
            }
            return result
        }

        @JvmStatic
        fun byteStringOf(byteCount: Int, data: ByteArray): ByteString {
            var count = byteCount
            // -1234567890 stands for "the whole array".
            if (count == -1234567890) {
                count = data.size
            }
            ByteChecks.checkOffsetAndCount(data.size, 0, count)
            return ByteString(data.copyOfRange(0, count))
        }
    }
}
