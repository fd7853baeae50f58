package app.sources

/** A source of content that `SharedHelpers.asPublisher` publishes. */
interface Source
