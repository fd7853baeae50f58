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

    // The rest of the first commit's AppUtilities (an R8 merge of location, messaging, Shopify, HTML and CrowdConnected
    // code) waits in pending/src/main/java/app/db/entity/AppUtilities.kt.

    /** The plain text of the HTML [content] (a place's description on the map), null when it holds none. */
    fun resolve(content: String): String? = (secondary as HtmlStringConverter).convert(content).takeIf { it.isNotBlank() }
}
