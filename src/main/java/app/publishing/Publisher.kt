package app.publishing

import app.sources.Source

/** A source that publishes. */
interface Publisher : Source

/** Publishes a plain [source]. */
class PublisherAdapter(val source: Source) : Publisher
