package di

import android.content.Context
import app.core.Dispatcher
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import device.DeviceIdProvider
import javax.inject.Singleton

/** The app's analytics: one analytics dispatcher. */
@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /** The analytics dispatcher (kind 6): the app, its device id and Firebase Analytics, which the events go to. */
    @Provides
    @Singleton
    fun analyticsDispatcher(@ApplicationContext context: Context, deviceIdProvider: DeviceIdProvider) =
        Dispatcher(context, deviceIdProvider, FirebaseAnalytics.getInstance(context), 6)
}
