package com.synotec.amp

import android.app.Application
import appinfo.AppInfo
import dagger.hilt.android.HiltAndroidApp

/**
 * The application: the root of the Hilt graph.
 */
@HiltAndroidApp(Application::class)
class AmpApplication : Hilt_AmpApplication() {
    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this)
    }
}
