package sections

import androidx.lifecycle.ViewModel
import app.filter.TextFilter
import com.synotec.presents.data.model.Item

/** A sectioned list's view model: the search over its items' titles (LambdaDispatcher kind 24). */
open class SectionListViewModel : ViewModel() {
    val itemFilter = TextFilter<Item> { it.title }
}
