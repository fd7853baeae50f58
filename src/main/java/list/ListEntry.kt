package list

/** An entry of a plain list, drawn by `events.EventMapper.ListEntryContent`. */
interface ListEntry
