package card

/** An entry drawn as a card, by `events.EventMapper.CardEntryContent`. */
interface CardEntry
