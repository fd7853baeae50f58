package repository

import app.data.ItemQueries

/**
 * The content items of the app, as read from the content database: the same lookups as
 * [ItemQueries].
 */
typealias ItemsRepository = ItemQueries
