package app.map.ui

/** What the map's bottom sheet shows. */
enum class BottomSheetType { POI_CONTENT, POI_DETAIL, ADD_MY_PIN, FILTERS, CATEGORY_TYPE, POI_LOOKUP, LOCATION_REQUEST }

/** Why the place list is empty. */
enum class EmptyStateType { NO_MY_PINS, NO_SEARCH_RESULTS, NO_NEAR_ME_PINS, NO_SELECTED_CATEGORIES_IN_CLUSTER }

/** The pieces' names for them. */
typealias InteractiveMapJobState = EmptyStateType
