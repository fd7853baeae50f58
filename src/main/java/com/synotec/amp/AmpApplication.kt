package com.synotec.amp

import android.app.Application
import appinfo.AppInfo
import app.aegdata.AegDataInitializer
import app.salesforce.SalesForceModule
import app.startup.SalesforceInitializer
import appscope.ApplicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: the root of the Hilt graph. WorkManager starts on demand with Hilt's worker factory, so
 * `@HiltWorker` workers get their constructor dependencies.
 */
@HiltAndroidApp(Application::class)
class AmpApplication : Hilt_AmpApplication(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this)
        // Firebase from the google-services settings (the library's init provider is not merged into this manifest).
        FirebaseApp.initializeApp(this)
        // Marketing Cloud starts once the content initialisation has run (issue 12).
        ApplicationScope.scope.launch(Dispatchers.IO) { SalesforceInitializer(this@AmpApplication)(this) }
    }

    /** Taken when first used, so the content database is not opened at the application's creation. */
    @Inject
    lateinit var aegDataInitializerLazy: dagger.Lazy<AegDataInitializer>
    val aegDataInitializer: AegDataInitializer get() = aegDataInitializerLazy.get()

    @Inject
    lateinit var salesForceManager: SalesForceModule

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
