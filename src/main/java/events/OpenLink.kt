package events

/** Opens [link]. */
data class OpenLink(val link: String)
