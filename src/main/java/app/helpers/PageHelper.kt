package app.helpers

import javax.inject.Inject

/** Injected into the page screen; the page's first-commit code calls none of its members. */
class PageHelper @Inject constructor()
