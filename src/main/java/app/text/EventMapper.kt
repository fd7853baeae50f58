package app.text

import app.itemui.SharedHelpers

/** Message formatting with `%s` placeholders: [SharedHelpers.formatTemplate]. */
object EventMapper {
    fun format(template: String, vararg args: Any?): String = SharedHelpers.formatTemplate(template, *args)
}
