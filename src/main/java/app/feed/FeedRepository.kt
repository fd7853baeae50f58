package app.feed

/** The feed source that the rich-content mapper's kind 19 is built with; nothing calls a member of it. */
interface FeedRepository
