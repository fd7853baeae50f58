package eventgroups

/** A weekend bar's group of events (a day), under the name the tile screen's click action reads. */
typealias EventGroup = events.EventListItem
