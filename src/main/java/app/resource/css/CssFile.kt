/*
 * The address by which a loaded stylesheet is referenced.
 */
package app.resource.css

data class CssFile(
    val url: String,
)
