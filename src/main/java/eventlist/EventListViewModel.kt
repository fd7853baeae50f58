package eventlist

import androidx.lifecycle.ViewModel
import com.synotec.presents.data.model.Event
import kotlinx.coroutines.flow.MutableStateFlow

/** A list of events (HandlerDispatcher kind 3 puts each list it collects here). */
class EventListViewModel : ViewModel() {
    val events = MutableStateFlow<List<Event>>(emptyList())
}
