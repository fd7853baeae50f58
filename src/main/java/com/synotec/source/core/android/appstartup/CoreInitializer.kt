/*
 * Runs at app startup through androidx.startup to initialize the Google Maps SDK with its latest
 * renderer; the empty dependency list means no other initializer has to run first.
 */
package com.synotec.source.core.android.appstartup

import androidx.startup.Initializer
import com.google.android.gms.maps.MapsInitializer
import android.content.Context

class CoreInitializer : Initializer<Unit> {
  override fun create(context: Context) {
    MapsInitializer.initialize(context.applicationContext, MapsInitializer.Renderer.LATEST, null)
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
