package app.map

import analytics.events.AnalyticsEvent
import app.map.model.CategoryFilterItem
import app.map.model.PoiDetails

/** What the interactive map screen sends its view model (the cases `PoiMapViewModel.onEvent` handles). */
sealed class InteractiveMapEvent
object LocationPermissionRequested : InteractiveMapEvent()
object LocationPermissionDismissed : InteractiveMapEvent()
object AddMyPinClicked : InteractiveMapEvent()
object ToggleAllFiltersClicked : InteractiveMapEvent()
object FiltersClicked : InteractiveMapEvent()
object FiltersClosed : InteractiveMapEvent()
object CameraPositionConsumed : InteractiveMapEvent()
object RefreshRequested : InteractiveMapEvent()
object MapClicked : InteractiveMapEvent()
object PoiDetailsClosed : InteractiveMapEvent()
object MyLocationClicked : InteractiveMapEvent()
object SearchBarClicked : InteractiveMapEvent()
object ClearSearchHistoryClicked : InteractiveMapEvent()
data class BottomSheetExpandedChanged(val expanded: Boolean) : InteractiveMapEvent()
data class ApplyFiltersClicked(val categories: List<CategoryFilterItem>) : InteractiveMapEvent()
data class SaveMyPinClicked(val name: String, val latitude: Double, val longitude: Double) : InteractiveMapEvent()
data class MyPinAbandoned(val pinName: String, val latitude: Double, val longitude: Double) : InteractiveMapEvent()
data class UpdateMyPinClicked(val pinId: Int, val name: String, val latitude: Double, val longitude: Double) : InteractiveMapEvent()
data class FilterCategoryToggled(val categoryId: Int, val selected: Boolean) : InteractiveMapEvent()
data class CategoryToggled(val categoryId: Int, val selected: Boolean) : InteractiveMapEvent()
data class SearchQueryChanged(val query: String) : InteractiveMapEvent()
data class MarkerClicked(val poiId: Int, val clusterId: Int? = null, val isCluster: Boolean = false) : InteractiveMapEvent()
data class SelectAllCategoriesClicked(val selected: Boolean) : InteractiveMapEvent()
data class DirectionsClicked(val poi: PoiDetails) : InteractiveMapEvent()
data class DeleteMyPinClicked(val pinId: Int) : InteractiveMapEvent()

/** The map's other analytics events (a pin's parameters as the first commit's `CustomPinEvent` gives them). */
data class CategoryFilterAnalyticsEvent(val names: String, val fromPill: Int) : AnalyticsEvent {
    override fun getName() = if (fromPill == 1) "Maps_Category_Selected" else "Maps_Filter_Applied"
    override fun getParameters() = mapOf("categories" to names)
}

data class CustomPinAnalyticsEvent(val event: String, val pinName: String, val latitude: Double, val longitude: Double) : AnalyticsEvent {
    override fun getName() = event
    override fun getParameters() = mapOf("custom_pin_name" to pinName.take(80), "custom_pin_location" to "$latitude,$longitude")
}

enum class MapAnalyticsEvent : AnalyticsEvent {
    SEARCH_BAR_CLICKED;
    override fun getParameters() = emptyMap<String, String>()
    override fun getName() = "Maps_SearchBar_Clicked"
}
