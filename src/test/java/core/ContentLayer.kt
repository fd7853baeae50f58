package core

import android.content.Context
import app.aegdata.ContentSettings
import app.data.DataLayer
import device.DeviceIdProvider
import di.ContentModule
import providers.ContentSyncApi

/** A second opening of the app's content database (as the app builds it), for a test to read what the app stored. */
fun contentLayer(context: Context) = DataLayer(ContentModule.dependencies(context, ContentSyncApi(ContentSettings(context)), DeviceIdProvider(context)))
