package topics.ui

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ItemQueries
import app.favorites.FavoriteId
import app.favorites.FavoriteRequest
import app.favorites.FavoriteStore
import app.header.items.HeaderTopicSwitchItem
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import favorites.FavoriteItem
import favorites.UserFavorites
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import snippets.ItemSnippetDispatcher

/** What the user does in a topic switch. */
interface TopicsEvent

/** The user opened or closed the topic list. */
object OnToggleExpanded : TopicsEvent

/** Whether the user has ever chosen a topic, kept on the device. */
@Singleton
class TopicsStore @Inject constructor(@ApplicationContext context: Context) {
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("topics") }
    val topicSelectedKey = booleanPreferencesKey("TopicSelected")
}

/** The header's topics, each marked selected when it is among the user's [favorites]. Null when it has none. */
fun HeaderTopicSwitchItem.topicsFrom(favorites: List<FavoriteItem>): List<FavoriteItem>? =
    topicIds.filterIsInstance<Item>().map { topic -> FavoriteItem(topic.id, topic.title, topic.itemType, favorites.any { it.id == topic.id }) }
        .ifEmpty { null }

/**
 * The state of one topic-switch header: its item and topics ([load]), the selected topic; choosing a topic
 * ([OnSelect]) makes it the user's one favourite among the header's topics.
 */
@HiltViewModel
class TopicsSource @Inject constructor(
    val repository: ItemQueries,
    val dispatcher: ItemSnippetDispatcher,
    val favorites: UserFavorites,
    val topicsStore: TopicsStore,
    private val favoriteStore: FavoriteStore,
) : ViewModel() {
    private val states = MutableStateFlow(TopicSwitchUiState(true, false, false, false, null, "", "", "", emptyList(), null))
    val uiState: StateFlow<TopicSwitchUiState> = states
    val state: TopicSwitchUiState get() = states.value
    private var job: Job? = null

    fun update(newState: TopicSwitchUiState) {
        states.value = newState
    }

    /** Shows the topic-switch header item [itemId]; later calls keep the first. */
    fun load(itemId: Int) {
        if (job == null) job = viewModelScope.launch { LoadItemTopicsJob(this@TopicsSource, itemId)() }
    }

    fun onEvent(event: TopicsEvent) {
        when (event) {
            is OnSelect -> viewModelScope.launch {
                LoadTopicsJob(this@TopicsSource)()
                update(state.copy(isExpanded = false))
                state.topics.forEach { favoriteStore.setFavorite(FavoriteRequest(FavoriteId(it.id), it.id == event.item.id)) }
            }
            OnToggleExpanded -> update(state.copy(isExpanded = !state.isExpanded))
        }
    }
}
