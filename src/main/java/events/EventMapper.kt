/*
 * Places an entry's composable content inside a Column for list rows or a Material Card for cards,
 * passing the caller's composer and change flags to composeWith.
 */
package events

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import card.CardEntry
import content.composeWith
import list.ListEntry

/** An entry's content as a list row or as a card, in the compiled form their callers use. */
object EventMapper {
    /**
     * The entry is not read here; only modifier and content shape the row, and CardEntryContent
     * does the same for cards.
     */
    fun ListEntryContent(entry: ListEntry, modifier: Modifier, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) =
        composeWith(composer, changed) { Column(modifier) { composable(content)() } }

    fun CardEntryContent(entry: CardEntry, modifier: Modifier, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) =
        composeWith(composer, changed) { Card(modifier) { composable(content)() } }

    /**
     * This is an unchecked cast, so content must really be a composable lambda for the column or
     * card to call it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun composable(content: Function2<Composer, Int, Unit>) = content as @Composable () -> Unit
}
