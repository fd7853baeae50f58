package branchinit

import app.data.KeywordNormalizer
import javax.inject.Inject
import javax.inject.Singleton

/** What the link sessions need at start: the app-domain settings [store] (e.g. Branch test mode). */
@Singleton
class BranchIoInitializer @Inject constructor(val store: KeywordNormalizer)
