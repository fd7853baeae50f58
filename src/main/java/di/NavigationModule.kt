package di

import app.core.Dispatcher
import app.dispatch.NavigationGateway
import q8.RemoteCartRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.sync5.AppUpdateManager
import app.sync5.AppUpdateRoute
import app.update.AppUpdateConfig
import app.update.UpdateRepository
import app.features.external.ExternalNavigationFeature
import app.flags.AppFeatureHelper
import app.navigation3.MainNavigationFeature
import app.navigation3.NavigationResolver
import app.injection.ProviderFactory
import app.location.NavigationHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import device.DeviceIdProvider
import features.CrowdConnectedFeature
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton
import l4.DestinationResolver
import navigation.ItemNavigator
import tokens.PushTokenManager

/** Navigation: the resolver and the features whose handlers it asks, in priority order. */
@Module
@InstallIn(SingletonComponent::class)
object NavigationModule {

    @Provides
    @Singleton
    fun providerFactory(
        items: Provider<ItemQueries>,
        updates: Provider<UpdateRepository>,
        dispatcher: Provider<Dispatcher>,
        storefront: Provider<RemoteCartRepository>,
        @ApplicationContext context: Context,
        devices: Provider<DeviceIdProvider>,
        settings: Provider<KeywordNormalizer>,
        tokens: Provider<PushTokenManager>,
    ): ProviderFactory = ProviderFactory(
        listOf(
            // The shop first: a purchasable page (CustomContentId shopify) would otherwise become a page request.
            ProviderFactory.FeatureRegistration { app.navigation.ItemNavigator(items.get(), NavigationGateway(storefront.get())) },
            ProviderFactory.FeatureRegistration { MainNavigationFeature(NavigationResolver(items.get())) },
            ProviderFactory.FeatureRegistration { NavigationHelper },
            ProviderFactory.FeatureRegistration { ExternalNavigationFeature() },
            ProviderFactory.FeatureRegistration { AppUpdateManager(AppUpdateRoute(), AppFeatureHelper(0), updates.get(), dispatcher.get()) },
            ProviderFactory.FeatureRegistration { AppFeatureHelper(0) },
            ProviderFactory.FeatureRegistration { CrowdConnectedFeature(context, devices.get()) },
            ProviderFactory.FeatureRegistration { diagnostics.DiagnosticsFeature(diagnostics.DiagnosticsConfig(settings.get()), tokens.get()) },
        )
    )

    @Provides
    fun appUpdateConfig(settings: KeywordNormalizer) = AppUpdateConfig(settings, 0)

    /** Type 0 picks the item an event opens; type 1 simplifies a mixed menu that holds one toggle menu. */
    @Provides
    @Singleton
    fun destinationResolver(features: ProviderFactory, items: Provider<ItemQueries>): DestinationResolver =
        DestinationResolver(features, items, ItemNavigator(items, 0), ItemNavigator(items, 1))

    /** The navigation helper object and a plain `shape.Utils`, as the item detail view model takes them. */
    @Provides
    fun navigationHelper(): NavigationHelper = NavigationHelper

    @Provides
    fun utils() = shape.Utils()
}
