package app.bookmarks

import android.content.Context
import app.map.CustomPin
import app.map.MapLocationItem
import app.map.model.PoiDetails
import app.navigation4.TextMessageNavigationRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import device.DeviceIdProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The user's own map pins ("my pins"), kept on the device as JSON. */
@Singleton
class BookmarkRepository @Inject constructor(@ApplicationContext context: Context, private val deviceIds: DeviceIdProvider) {
    private val preferences = context.getSharedPreferences("map_pins", Context.MODE_PRIVATE)
    private val serializer = ListSerializer(MapLocationItem.serializer())
    private val _pins = MutableStateFlow(read())
    val pins: StateFlow<List<MapLocationItem>> = _pins

    /** The pins, as one group (PinCreator numbers a new pin after the highest id of all groups). */
    val groups: StateFlow<List<PinGroup>> get() = MutableStateFlow(listOf(PinGroup(_pins.value)))

    /** The store a new pin is written to (PinCreator's `pinStorage.dao`). */
    val dao: BookmarkRepository get() = this

    /** Whose pins these are: this device. */
    val account: PinAccount get() = PinAccount(deviceIds.deviceId, "")

    private fun read(): List<MapLocationItem> =
        preferences.getString(KEY, null)?.let { Json.decodeFromString(serializer, it) }.orEmpty()

    private fun write(pins: List<MapLocationItem>) {
        preferences.edit().putString(KEY, Json.encodeToString(serializer, pins)).commit()
        _pins.value = pins
    }

    /** Re-reads the stored pins. */
    fun sync() { _pins.value = read() }

    /** Stores [pin], made on the map [mapId]. */
    fun insert(mapId: Int, pin: CustomPin) =
        write(_pins.value + MapLocationItem(pin.id, pin.name, pin.latitude, pin.longitude, MY_PINS, pin.label, ""))

    fun updatePin(pinId: Int, name: String, latitude: Double, longitude: Double) =
        write(_pins.value.map { if (it.id == pinId) it.copy(name = name, lat = latitude, lng = longitude) else it })

    fun deletePin(pinId: Int) = write(_pins.value.filterNot { it.id == pinId })

    /** The newest pin's id, if there is a pin. */
    fun loadLatest(): Int? = _pins.value.lastOrNull()?.id

    /** Sharing [poi] of the map [mapId]: its name and a map link, through the share sheet. */
    fun fetchShareLink(mapId: Int, poi: PoiDetails): TextMessageNavigationRequest? =
        TextMessageNavigationRequest("${poi.name}\nhttps://maps.google.com/?q=${poi.latitude},${poi.longitude}", poi.name)

    data class PinGroup(val pins: List<MapLocationItem>)
    data class PinAccount(val id: String, val name: String)

    private companion object {
        const val KEY = "KEY_MY_PINS"
        const val MY_PINS = -100
    }
}
