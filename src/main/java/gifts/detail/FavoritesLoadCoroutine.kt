package gifts.detail

import android.content.pm.PackageManager
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.content.Context
import app.data.FavoritesQueryCallable
import app.schedule.ScheduleCollector
import app.ui.handlers.HandlerDispatcher

internal suspend fun favoritesLoadCoroutine(viewModel: ItemDetailViewModel) {
    val favoritesSource = viewModel.favoritesSource

    // Favorites are only observed once calendar write access has been granted.
    val context: Context = favoritesSource.contextProvider.context
    // Returning ends the job while favoritesJob stays set,
    // so a later grant brings no retry.
    if (context.checkSelfPermission("android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
        return
    }
    val dao = favoritesSource.favoriteStore.dao
    val query = RoomSQLiteQuery.acquire("SELECT * from Favorites", 0)
    val tables = arrayOf("Favorites")
    val callable = FavoritesQueryCallable(dao, query, 0)
    // Collection suspends while the table flow keeps emitting.
    CoroutinesRoom.createFlow(dao.db, false, tables, callable).collect(ScheduleCollector(HandlerDispatcher(0, favoritesSource), 3))
}
