package app.db.entity

import app.data.Database
import app.providers.HtmlStringConverter

/**
 * Both slots are untyped, and their meaning is fixed by whichever constructor built the instance.
 * Each method casts them to its own expected types, so calling a method on an instance built for
 * another purpose throws ClassCastException.
 */
class AppUtilities {

    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(database: Database, htmlStringConverter: HtmlStringConverter) {
        primary = database
        secondary = htmlStringConverter
    }

    // The lines above are the first commit's AppUtilities as far as the map needs it (its slots and the database/HTML
    // constructor); the whole R8 merge (location, messaging, Shopify, HTML, CrowdConnected) waits in
    // pending/src/main/java/app/db/entity/AppUtilities.kt (group MERGES): when it comes in, this file goes into it.

    /** The plain text of the HTML [content] (a place's description on the map), null when it holds none. */
    fun resolve(content: String): String? = (secondary as HtmlStringConverter).convert(content).takeIf { it.isNotBlank() }
}
