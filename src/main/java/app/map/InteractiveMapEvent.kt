package app.map

import analytics.events.AnalyticsEvent
import app.map.model.PoiDetails

/**
 * What the interactive map screen sends its view model (the cases `PoiMapViewModel.onEvent` handles): the first
 * commit's `MapAction`s, under the names the view model gives them where it names them otherwise.
 */
typealias InteractiveMapEvent = MapAction
typealias ApplyFiltersClicked = ApplyFilters
typealias FilterCategoryToggled = FilterCategorySelectedEvent
typealias CategoryToggled = CategorySelectedEvent
typealias SearchQueryChanged = Search
typealias SelectAllCategoriesClicked = OnAllPillClickEvent
typealias DeleteMyPinClicked = DeleteMyPin
typealias MyPinAbandoned = CloseMyPin
typealias CustomPinAnalyticsEvent = CustomPinEvent
typealias SearchAnalyticsEvent = SearchMapsEvent
typealias PoiShownEvent = PoiSelectedFromMapEvent

object LocationPermissionRequested : MapAction()
object LocationPermissionDismissed : MapAction()
object AddMyPinClicked : MapAction()
object ToggleAllFiltersClicked : MapAction()
object FiltersClicked : MapAction()
object FiltersClosed : MapAction()
object CameraPositionConsumed : MapAction()
object RefreshRequested : MapAction()
/** A tap on the map, as the view model names it. */
val MapClicked: MapAction = MapAction.MapClick(true)
object PoiDetailsClosed : MapAction()
object MyLocationClicked : MapAction()
object SearchBarClicked : MapAction()
object ClearSearchHistoryClicked : MapAction()
data class BottomSheetExpandedChanged(val expanded: Boolean) : MapAction()
data class SaveMyPinClicked(val name: String, val latitude: Double, val longitude: Double) : MapAction()
data class UpdateMyPinClicked(val pinId: Int, val name: String, val latitude: Double, val longitude: Double) : MapAction()
/** A marker's or a listed place's tap ([fromList]: in the list under the map). */
data class MarkerClicked(val poiId: Int, val clusterId: Int? = null, val isCluster: Boolean = false, val fromList: Boolean = false) : MapAction()
data class DirectionsClicked(val poi: PoiDetails) : MapAction()

/** The map's other analytics events. */
data class CategoryFilterAnalyticsEvent(val names: String, val fromPill: Int) : AnalyticsEvent {
    override fun getName() = if (fromPill == 1) "Maps_Category_Selected" else "Maps_Filter_Applied"
    override fun getParameters() = mapOf("categories" to names)
}

enum class MapAnalyticsEvent : AnalyticsEvent {
    SEARCH_BAR_CLICKED;
    override fun getParameters() = emptyMap<String, String>()
    override fun getName() = "Maps_SearchBar_Clicked"
}

/** The share tap's event, as the forwarding lambdas name it. */
typealias ShareClick = OnShareClick
