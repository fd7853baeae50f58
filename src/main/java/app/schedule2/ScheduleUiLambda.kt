package app.schedule2

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import app.core.dispatch.ItemUtils
import app.download.ScheduleDownloadOwner
import app.presents.PresentMatcher
import app.presents.PresentsFilter
import app.ralvolio.ItemListViewModel
import app.schedule.headers.buildTimeHeaders
import app.schedule.scroll.scrollToCurrentTime
import schedule2.ScheduleGridConfig
import app.scheduledata.ScheduleDataSource
import app.settings.ItemFieldKeys
import app.ui.util.applyItemStyle
import app.ui.util.removeAllItemDecorations
import app.util.parseIds
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.BottomSheetScheduleDownloadBinding
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.grid.view.ScheduleGridView
import com.synotec.source.feature.schedule.list.ScheduleListAdapter
import schedule.ScheduleSnapshot
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Flow collectors for the schedule, lineup and toggle menu screens plus the flow
// operators they rely on; caseIndex selects which behaviour emit runs.
class ScheduleUiLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // bindTiles runs before bindRows on every snapshot, using the fragment's own listeners
            // and item sorter.
            0 -> run {
                val sceneData = value as ScheduleSnapshot
                val gridOnClick = (third as ScheduleGridFragment)::onClickListener
                val gridFavoriteChanged = (third as ScheduleGridFragment)::onFavoriteChangeListener
                (first as ScheduleGridView).bindTiles(sceneData.items, second as ScheduleGridConfig, gridOnClick, gridFavoriteChanged)
                val filteredList = sceneData.sorted()
                val sorter = (third as ScheduleGridFragment).aegItemSorter
                (first as ScheduleGridView).bindRows(
                    filteredList,
                    sceneData.sortWith(sorter),
                    (second as ScheduleGridConfig),
                )
            }
            // Same binding as case 0, but for MyScheduleGridFragment.
            1 -> run {
                val sceneData = value as ScheduleSnapshot
                val gridOnClick = (third as MyScheduleGridFragment)::onClickListener
                val gridFavoriteChanged = (third as MyScheduleGridFragment)::onFavoriteChangeListener
                (first as ScheduleGridView).bindTiles(sceneData.items, second as ScheduleGridConfig, gridOnClick, gridFavoriteChanged)
                val filteredList = sceneData.sorted()
                val sorter = (third as MyScheduleGridFragment).aegItemSorter
                (first as ScheduleGridView).bindRows(
                    filteredList,
                    sceneData.sortWith(sorter),
                    (second as ScheduleGridConfig),
                )
            }
            2 -> {
                val sceneData = value as ScheduleSnapshot
                (first as MyScheduleListFragment).run {
                    val rv = binding.recyclerView
                    (rv.adapter as ScheduleListAdapter).submitTiles(sceneData.headers + sceneData.items)
                    val item = second as Item?
                    applyItemStyle(rv, item)
                    // Stays pending until a scroll succeeds, so each new snapshot retries the
                    // scroll to the current time.
                    if (viewModel.pendingScroll) {
                        viewModel.pendingScroll = !scrollToCurrentTime(rv, sceneData)
                    }
                    // Decorations are cleared before dividers are added, so repeated snapshots do
                    // not stack dividers.
                    removeAllItemDecorations(rv)
                    val terms = buildTimeHeaders(sceneData, scheduleTimeFormatter, getString(R.string.at))
                    // (the section headers: SharedHelpers.addAlphaDividers with terms, waiting in pending)
                    // Restored after the tiles are submitted. It passes null when there is no
                    // bundle or no saved state under the key.
                    rv.layoutManager?.onRestoreInstanceState(
                        (third as Bundle?)?.let {
                            BundleCompat.getParcelable(it, "LIST_MENU_STATE_ARG", Parcelable::class.java)
                        },
                    )
                }
            }
            3 -> {
                val bitmap = value as Bitmap
                val owner = first as ScheduleDownloadOwner
                val binding = second as BottomSheetScheduleDownloadBinding
                val scope = third as CoroutineScope
                // applyBitmap touches the bottom-sheet binding, so it runs on the owner's main
                // dispatcher whatever context emitted the bitmap.
                withContext(owner.dispatchers.main) {
                    owner.applyBitmap(bitmap, binding, scope)
                }
            }
            5 -> {
                val presents = value as List<*>
                val repository = (second as ScheduleDataSource).itemsRepository
                val downstream = first as FlowCollector<Any?>
                downstream.emit(repository.matchItem(third as Item, presents))
            }
            6 -> run {
                val presents = value as List<*>
                val downstream = first as FlowCollector<Any?>
                val item = second as Item?
                // The first id that resolves to a present wins.
                val result = item
                    ?.let { ItemUtils.getField(it, ItemFieldKeys.IDS, null) }
                    ?.let { ids ->
                        parseIds(ids).firstNotNullOfOrNull { id ->
                            (third as PresentMatcher).findPresent(id.toInt(), presents)
                        }
                    }
                // Emits null when the item is null, has no ids field, or no id matches a present.
                downstream.emit(result)
            }
            7 -> {
                val presents = value as List<*>
                val repository = (second as ItemListViewModel).itemsRepository
                val downstream = first as FlowCollector<Any?>
                downstream.emit(repository.matchItems(third as Item, presents))
            }
            8 -> run {
                val presents = value as List<*>
                val filter = third as PresentsFilter
                // Keeps the input order and emits an empty list when no item matches.
                val destination = (second as List<Item>).filter { item -> filter.matches(item, presents) }
                (first as FlowCollector<Any?>).emit(destination)
            }
        }
    }


}
