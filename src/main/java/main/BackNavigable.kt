package main

/** A screen that may offer its own way back. */
interface BackNavigable {
    fun canGoBack(): Boolean
}
