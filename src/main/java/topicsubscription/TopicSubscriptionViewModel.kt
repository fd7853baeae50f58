package topicsubscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ItemQueries
import app.topic.FavoriteItem
import app.topic.SubscriptionEvent
import app.topic.SubscriptionItemToggled
import app.topic.SubscriptionToggled
import app.topic.TopicSubscriptionRepository
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import com.synotec.source.feature.topic.subscription.TopicSubscriptionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** The subscription manager [item] whose topics are shown, and how ([screenType]). */
data class SubscriptionParams(val item: Item, val screenType: TopicScreenType)

/** One topic row: the topic item and whether its switch is on. */
data class TopicSwitch(val item: Item, val enabled: Boolean) : FavoriteItem {
    /** The topic's id in the subscriptions: the item's name. */
    val topicId: String get() = item.name
    override val id: String get() = topicId

    /** Whether the switch is on, under the name the screen's state collector reads. */
    val selected: Boolean get() = enabled

    /** The topic's title, whether it is subscribed and its description, as the subscription rows show them. */
    val title: String get() = item.title
    val subscribed: Boolean get() = enabled
    val description: String get() = item.subTitle.orEmpty()

    /** The topic's name as the messages name their topic (LambdaDispatcher kind 10 matches them to it). */
    val attribution: String get() = topicId
}

/** Holds the topic screen's [state]. */
class TopicSubscriptionStateHolder(val state: Flow<TopicSubscriptionUiState>)

/**
 * The topic choice: the manager's child topics that the user's subscriptions let show, each with its
 * switch. Switch changes are kept until [saveChanges] writes them to the user database.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class TopicSubscriptionViewModel @Inject constructor(
    private val items: ItemQueries,
    private val repository: TopicSubscriptionRepository,
) : ViewModel() {
    private val changes = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val state = MutableStateFlow<List<TopicSwitch>>(emptyList())
    val stateFlow: StateFlow<List<TopicSwitch>> = state
    private var job: Job? = null
    private val loading = MutableStateFlow(true)

    /** The rows with whether they are loading: loading from [onStart] until its first rows. */
    val stateHolder = TopicSubscriptionStateHolder(combine(stateFlow, loading) { items, isLoading -> TopicSubscriptionUiState(items, isLoading) })

    fun onStart(params: SubscriptionParams) {
        job?.cancel()
        loading.value = true
        job = viewModelScope.launch {
            val topics = flow { emit(items.getKeywords(params.item.id)) }.flatMapLatest { repository.observeVisibleItems(it) }
            val saved = repository.database.observeSubscriptions()
            combine(topics, saved, changes) { visible, entries, changed ->
                visible.map { topic ->
                    TopicSwitch(topic, changed[topic.name] ?: entries.any { it.topicId.equals(topic.name, true) && it.enabled })
                }
            }.collect { state.value = it; loading.value = false }
        }
    }

    fun onToggle(topic: TopicSwitch, enabled: Boolean) {
        changes.value = changes.value + (topic.topicId to enabled)
    }

    /** A switch's change: one topic's ([SubscriptionItemToggled]), or all shown ([SubscriptionToggled]). */
    fun submit(event: SubscriptionEvent) {
        changes.value = changes.value + when (event) {
            is SubscriptionItemToggled -> mapOf(event.id to event.isChecked)
            is SubscriptionToggled -> stateFlow.value.associate { it.topicId to event.isChecked }
        }
    }

    /** Stores the switches changed since the last save. */
    suspend fun saveChanges() {
        val pending = changes.value
        if (pending.isEmpty()) return
        repository.database.save(pending)
        changes.value = changes.value.filterNot { (key, value) -> pending[key] == value }
    }
}
