package myschedule

import androidx.lifecycle.MutableLiveData
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import schedule2.ScheduleFilterState
import scheduledata.ScheduleRepository

/** My schedule: the user's favourite events by weekend and day, shown as a grid ([scheduleMode] true) or a list. */
@HiltViewModel
class MyScheduleViewModel @Inject constructor(scheduleRepository: ScheduleRepository) : ScheduleFilterState(scheduleRepository) {
    val scheduleMode = MutableLiveData(true)

    /** Loads the favourites again. */
    fun refresh(item: Item) = load(item, true)
}
