package topics.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.header.items.HeaderTopicSwitchItem

/**
 * A topic-switch header: the selected topic (else the header's title) and the description; a tap on the title
 * opens the topics (open until a topic was ever chosen), a tap on a topic chooses it.
 */
@Composable
fun TopicSwitchContent(header: HeaderTopicSwitchItem) {
    val source: TopicsSource = hiltViewModel(key = "topics${header.id}")
    LaunchedEffect(header.id) { source.load(header.id) }
    val state by source.uiState.collectAsState()
    if (state.isLoading || state.error) return
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(state.topicTitle, Modifier.clickable { source.onEvent(OnToggleExpanded) }, style = MaterialTheme.typography.titleMedium)
        if (state.description.isNotBlank()) Text(state.description, style = MaterialTheme.typography.bodyMedium)
        if (state.isExpanded || !state.wasTopicSelected) state.topics.forEach { topic ->
            Text(
                topic.title,
                Modifier.fillMaxWidth().clickable { source.onEvent(OnSelect(topic)) }.padding(vertical = 8.dp),
                fontWeight = if (topic.id == state.selected?.id) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
