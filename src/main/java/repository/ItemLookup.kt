package repository

import app.data.ItemQueries
import com.synotec.presents.data.model.Item

/** The item with id [id], or null when there is none. */
suspend fun ItemQueries.getItem(id: Int): Item? = getItemsPage(id)

/** The subscription-manager item (the push topic choice) of the content repository, or null when there is none. */
suspend fun ItemsRepository.getCssContent(): Item? = (this as app.data.EventRepository).getCssContent()
