package app.webview

import android.content.Context
import app.startup.NewEventCreator

/** Asks [observer] for the [permissions] of a group (the answer arrives on its results). */
fun Context.requestPermissionsOfGroup(observer: NewEventCreator, permissions: List<String>) =
    observer.request(permissions.toTypedArray())
