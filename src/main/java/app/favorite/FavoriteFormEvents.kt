package app.favorite

/** A product form's field [name] set to [value]. */
data class FieldValueChanged(val name: String, val value: String) : FavoriteEvent

/** A favourite asked for by its [text]. */
data class FavoriteRequest(val text: String) : FavoriteEvent
