package app.helpers

import javax.inject.Inject

/** Injected into the page screen, which calls none of its members. */
class PageHelper @Inject constructor()
