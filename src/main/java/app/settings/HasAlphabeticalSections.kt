package app.settings

import keys.BooleanKey

/** Item setting: the list shows alphabetical section headers. */
object HasAlphabeticalSections : BooleanKey("HasAlphabeticalSections", false)
