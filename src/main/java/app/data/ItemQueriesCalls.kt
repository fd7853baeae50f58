package app.data

import com.synotec.presents.data.model.Item

/** The item an `internal://<id>` link names, or null. */
suspend fun ItemQueries.findItem(link: String?): Item? = coroutines.ItemRepositoryImpl.findItem(this, link)
