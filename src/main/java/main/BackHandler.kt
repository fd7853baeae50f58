package main

/** A screen that takes the back press itself while [shouldHandleBack] holds. */
interface BackHandler {
    fun shouldHandleBack(): Boolean
}
