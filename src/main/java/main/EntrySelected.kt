package main

import content.ContentEntry

/** The user picked [entry]: the main view model opens its page. */
data class EntrySelected(val entry: ContentEntry)
