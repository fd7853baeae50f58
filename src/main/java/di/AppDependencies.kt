package di

import android.app.Application
import app.bridge.CompositeHandler
import app.sync2.ContentSyncApiHeaders
import providers.ContentSyncApi

/** What the content database is built from (`K0.f0_2`'s kind-4 constructor, through `app.data.DataLayer`). */
class AppDependencies(
    val application: Application,
    val databaseFiles: CompositeHandler,
    val contentSyncApiHeaders: ContentSyncApiHeaders,
    val contentSyncApi: ContentSyncApi,
)
