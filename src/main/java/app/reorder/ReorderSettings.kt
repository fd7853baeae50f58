package app.reorder

/** What a row of the map's reorderable filter list shows and moves: a category (its id, name and icon). */
typealias ReorderSettings = app.map.model.CategoryFilterItem
