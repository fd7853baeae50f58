package app.bookmarks

import android.content.Context
import app.map.MapLocationItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The user's own map pins ("my pins"), kept on the device as JSON. */
@Singleton
class BookmarkRepository @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("map_pins", Context.MODE_PRIVATE)
    private val serializer = ListSerializer(MapLocationItem.serializer())
    private val _pins = MutableStateFlow(read())
    val pins: StateFlow<List<MapLocationItem>> = _pins

    private fun read(): List<MapLocationItem> =
        preferences.getString(KEY, null)?.let { Json.decodeFromString(serializer, it) }.orEmpty()

    private fun write(pins: List<MapLocationItem>) {
        preferences.edit().putString(KEY, Json.encodeToString(serializer, pins)).commit()
        _pins.value = pins
    }

    /** Re-reads the stored pins. */
    fun sync() { _pins.value = read() }

    fun savePin(name: String, latitude: Double, longitude: Double) {
        val id = PIN_IDS - (_pins.value.maxOfOrNull { PIN_IDS - it.id } ?: 0) - 1
        write(_pins.value + MapLocationItem(id, name, latitude, longitude, MY_PINS, name, ""))
    }

    fun updatePin(pinId: Int, name: String, latitude: Double, longitude: Double) =
        write(_pins.value.map { if (it.id == pinId) it.copy(name = name, lat = latitude, lng = longitude) else it })

    fun deletePin(pinId: Int) = write(_pins.value.filterNot { it.id == pinId })

    private companion object {
        const val KEY = "KEY_MY_PINS"
        const val MY_PINS = -100
        /** Pin ids count down from here, apart from the content's place ids. */
        const val PIN_IDS = -1000
    }
}
