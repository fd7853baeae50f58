package store

import app.config.ConfigSource
import app.data.KeywordNormalizer
import app.richcontent2.PreferencesStore
import javax.inject.Inject

/** What the Amex entry page is built from: the app settings, the stored enrolment and the user id. */
class RichContentSettings @Inject constructor(
    val adsp: KeywordNormalizer,
    val prefsStore: PreferencesStore,
    val userGuids: ConfigSource,
)
