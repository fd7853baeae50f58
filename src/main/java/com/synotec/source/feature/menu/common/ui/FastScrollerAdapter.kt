package com.synotec.source.feature.menu.common.ui

/** A list adapter whose rows fall in sections (a letter for an A–Z list). */
interface FastScrollerAdapter {
    fun sectionAt(position: Int): String?
}
