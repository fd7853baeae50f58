/*
 * Builds and holds the app-wide object graph. The constructor stores eight collaborators, and init
 * fills every provider field by passing this component and an integer index to
 * ArgumentChecks.lazyProvider, ProviderFactory or a Pc wrapper. The factory methods and companion
 * functions then build service objects on each call. They take shared pieces from those providers
 * with get() and a cast, and call each other for the rest: catalogRepository pulls in itemLoader,
 * dateHelper and contentManager, and contentManager pulls in displayConfig. featureLocator and
 * provider16 start as empty Pc.a_2 holders and get their source later in init, once each.
 */
package app.injection

import android.content.SharedPreferences
import android.os.Build
import app.analytics.AnalyticsReporter
import app.ui.handlers.AppInfoHelper
import app.assets.AssetLoader
import app.build.AppBuildInfo
import app.catalog.CatalogRepository
import app.client.ClientInfo
import app.common.CommonModule
import app.components.ThemeComponent
import app.components.ViewComponent
import app.config.ConfigLoader
import app.config.ConfigSource
import app.content.ContentRepository
import app.data.DataCache
import app.data.DataIndex
import app.data.EventsProvider
import app.data.ItemsProvider
import app.data.KeywordNormalizer
import app.dates.DateHelper
import app.display.DisplayConfig
import app.domain.AppDomainSettingsProvider
import app.entries.EntryStore
import app.exclusions.ExcludedItemsList
import app.exclusions.ExcludedItemsResolver
import app.favorites.FavoriteStore
import app.features.FeatureLocator
import app.formatting.AegDateTimeFormatter
import app.formatting.NumberFormatter
import app.generated.ProviderComponent
import app.home.HomeRepository
import app.json.JsonParser
import app.loading.ItemLoader
import app.loading.ResourceLoader
import app.localsource.LocalSource
import app.logging.LoggingComponent
import app.main.MainController
import app.manager.ContentManager
import app.manager.ManagerCache
import app.navigation.NavState
import app.network.AegApiHeadersInterceptor
import app.network.HttpClientSetup
import app.painter.DateTextProvider
import app.painter.ResourceProvider
import app.preferences.SettingsComponent
import app.prefs.DataStoreAccessor
import app.presents.home.AegColorPalette
import app.records.RecordStore
import app.remote.RemoteRepository
import app.remotesource.RemoteSource
import app.requests.RequestQueue
import app.state.StateHolder
import app.steps.StepsProvider
import app.storage.Storage
import app.styles.StyleResources
import app.ui.lambda.ArgumentChecks
import app.sync.SyncSource
import app.theme2.FontsProvider
import app.tracking.TrackingComponent
import app.tutorialfeatures.TutorialFeatures
import app.usage.UsageTracker
import shape.Utils
import com.synotec.source.tutorial.model.v1.TutorialV1JsonConfigurationStrategy
import com.synotec.source.tutorial.model.v2.TutorialV2JsonConfigurationStrategy
import com.google.android.gms.internal.measurement.Z1_2
import com.google.firebase.analytics.FirebaseAnalytics
import h3.t_2
import java.util.Locale
import kf.s_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * init copies the constructor parameters into same-named fields. utilsCache and clock share type
 * Utils, and storage and storage2 share type Storage, so passing either pair in swapped order
 * still compiles.
 */
class AppComponent(
    appInfoHelper: AppInfoHelper,
    utilsCache: Utils,
    storage: Storage,
    configLoader: ConfigLoader,
    configSource: ConfigSource,
    clock: Utils,
    utils: CommonModule,
    storage2: Storage
) :
    ApplicationComponent,
    LoggingComponent,
    TrackingComponent,
    SettingsComponent,
    ThemeComponent,
    ViewComponent,
    ProviderComponent {

    val self: AppComponent = this

    val appInfoHelper: AppInfoHelper

    val configSource: ConfigSource

    val utilsCache: Utils

    val configLoader: ConfigLoader

    val utils: CommonModule

    val storage2: Storage

    val clock: Utils

    val storage: Storage

    /**
     * Each Pc.d_2 field is assigned exactly once in init. The integer passed there is all that
     * tells one binding from another, and it often differs from the number in the field name:
     * adsProvider gets 0 and fontsProvider gets 9.
     */
    val dataCache: Pc.d_2

    val stateHolder: Pc.d_2

    val provider2: Pc.d_2

    val adsProvider: Pc.d_2

    val colorPalette: Pc.d_2

    val dateTimeFormatter: Pc.d_2

    val usageTracker: Pc.d_2

    val managerCache: Pc.d_2

    val jsonParser: Pc.d_2

    val requestQueue: Pc.d_2

    val provider11: Pc.d_2

    val fontsProvider: Pc.d_2

    val styleResources: Pc.d_2

    val provider14: Pc.d_2

    val provider8: Pc.d_2

    val provider18: Pc.d_2

    val recordStore: Pc.d_2

    val itemsProvider: Pc.d_2

    val eventsProvider: Pc.d_2

    val httpLoggingInterceptor: Pc.d_2

    val aegApiHeadersInterceptor: Pc.d_2

    val contentRepository: Pc.d_2

    val localSource: Pc.d_2

    val numberFormatter: Pc.d_2

    val appDomainSettingsProvider: Pc.d_2

    val remoteSource: Pc.d_2

    /**
     * Declared as Pc.a_2, unlike its Pc.d_2 neighbours, so init can create it empty and attach its
     * source afterwards.
     */
    val featureLocator: Pc.a_2

    val dataStore: Pc.d_2

    val syncSource: Pc.d_2

    val provider32: Pc.d_2

    val provider33: Pc.d_2

    val provider34: Pc.d_2

    val provider35: Pc.d_2

    val provider36: Pc.d_2

    val assetLoader: Pc.d_2

    val dataIndex: Pc.d_2

    val provider39: Pc.d_2

    val stepsDataStore: Pc.d_2

    val excludedItemsList: Pc.d_2

    val provider43: Pc.d_2

    val provider42: Pc.d_2

    /**
     * A Pc.a_2 holder like featureLocator, filled late in init with the index-16 lazyProvider.
     */
    val provider16: Pc.a_2

    val provider44: Pc.d_2

    val provider46: Pc.d_2

    val provider47: Pc.d_2

    val provider45: Pc.d_2

    val factory49: ProviderFactory

    val provider48: Pc.d_2

    val factory25: ProviderFactory

    val sharedPreferences: Pc.d_2

    val provider15: Pc.d_2

    val provider51: Pc.d_2

    val provider55: Pc.d_2

    val provider54: Pc.d_2

    val provider53: Pc.d_2

    val provider56: Pc.d_2

    val provider52: Pc.d_2

    val provider59: Pc.d_2

    val entryStore: Pc.d_2

    val provider57: Pc.d_2

    val provider60: Pc.d_2

    val provider61: Pc.d_2

    val provider62: Pc.d_2

    val provider63: Pc.d_2

    val provider64: Pc.d_2

    val provider65: Pc.d_2

    val provider67: Pc.d_2

    val provider68: Pc.d_2

    val provider66: Pc.d_2

    val provider69: Pc.d_2

    val provider70: Pc.d_2

    val provider71: Pc.d_2

    val provider72: Pc.d_2

    val provider73: Pc.d_2

    val provider74: Pc.d_2

    val provider75: Pc.d_2

    val provider76: Pc.d_2

    val provider77: Pc.d_2

    init {
        this.appInfoHelper = appInfoHelper
        this.configSource = configSource
        this.utilsCache = utilsCache
        this.configLoader = configLoader
        this.utils = utils
        this.storage2 = storage2
        this.clock = clock
        this.storage = storage
        // The indices run out of field order (1, 3, 2, 0, ...), so read the number passed, not the
        // position, when tracing which binding a field uses.
        dataCache = ArgumentChecks.lazyProvider(this, 1)
        stateHolder = ArgumentChecks.lazyProvider(this, 3)
        provider2 = ArgumentChecks.lazyProvider(this, 2)
        adsProvider = ArgumentChecks.lazyProvider(this, 0)
        colorPalette = ArgumentChecks.lazyProvider(this, 4)
        dateTimeFormatter = ArgumentChecks.lazyProvider(this, 5)
        usageTracker = ArgumentChecks.lazyProvider(this, 6)
        // Uses Pc.b_2.a around a ProviderFactory rather than lazyProvider.
        // appDomainSettingsProvider, remoteSource, featureLocator's index-24 source and providers
        // 72 to 77 use the same form.
        managerCache = Pc.b_2.a(ProviderFactory(this, 7))
        jsonParser = ArgumentChecks.lazyProvider(this, 10)
        requestQueue = ArgumentChecks.lazyProvider(this, 12)
        provider11 = ArgumentChecks.lazyProvider(this, 11)
        fontsProvider = ArgumentChecks.lazyProvider(this, 9)
        styleResources = ArgumentChecks.lazyProvider(this, 13)
        provider14 = ArgumentChecks.lazyProvider(this, 14)
        provider8 = ArgumentChecks.lazyProvider(this, 8)
        provider18 = ArgumentChecks.lazyProvider(this, 18)
        recordStore = ArgumentChecks.lazyProvider(this, 17)
        itemsProvider = ArgumentChecks.lazyProvider(this, 19)
        eventsProvider = ArgumentChecks.lazyProvider(this, 20)
        httpLoggingInterceptor = ArgumentChecks.lazyProvider(this, 22)
        aegApiHeadersInterceptor = ArgumentChecks.lazyProvider(this, 23)
        contentRepository = ArgumentChecks.lazyProvider(this, 21)
        localSource = ArgumentChecks.lazyProvider(this, 26)
        numberFormatter = ArgumentChecks.lazyProvider(this, 27)
        appDomainSettingsProvider = Pc.b_2.a(ProviderFactory(this, 28))
        remoteSource = Pc.b_2.a(ProviderFactory(this, 29))
        // Created with nothing in b; its index-24 source is attached further down, after factory25
        // exists.
        featureLocator = Pc.a_2()
        dataStore = ArgumentChecks.lazyProvider(this, 31)
        syncSource = ArgumentChecks.lazyProvider(this, 30)
        provider32 = ArgumentChecks.lazyProvider(this, 32)
        provider33 = ArgumentChecks.lazyProvider(this, 33)
        provider34 = ArgumentChecks.lazyProvider(this, 34)
        provider35 = ArgumentChecks.lazyProvider(this, 35)
        provider36 = ArgumentChecks.lazyProvider(this, 36)
        assetLoader = ArgumentChecks.lazyProvider(this, 37)
        dataIndex = ArgumentChecks.lazyProvider(this, 38)
        provider39 = ArgumentChecks.lazyProvider(this, 39)
        stepsDataStore = ArgumentChecks.lazyProvider(this, 40)
        excludedItemsList = ArgumentChecks.lazyProvider(this, 41)
        provider43 = ArgumentChecks.lazyProvider(this, 43)
        provider42 = ArgumentChecks.lazyProvider(this, 42)
        provider16 = Pc.a_2()
        provider44 = ArgumentChecks.lazyProvider(this, 44)
        provider46 = ArgumentChecks.lazyProvider(this, 46)
        provider47 = ArgumentChecks.lazyProvider(this, 47)
        provider45 = ArgumentChecks.lazyProvider(this, 45)
        // factory49 and factory25 are stored as bare ProviderFactory objects, with neither
        // lazyProvider nor a Pc wrapper around them.
        factory49 = ProviderFactory(this, 49)
        provider48 = ArgumentChecks.lazyProvider(this, 48)
        factory25 = ProviderFactory(this, 25)

        // The delegate may be set only once.
        val featureLocatorDelegate = featureLocator
        val featureLocatorSource = Pc.b_2.a(ProviderFactory(this, 24))
        if (featureLocatorDelegate.b != null) {
            throw IllegalStateException()
        }
        featureLocatorDelegate.b = featureLocatorSource

        sharedPreferences = ArgumentChecks.lazyProvider(this, 50)

        // The delegate may be set only once.
        val delegate16 = provider16
        // provider16's source is a plain lazyProvider, while featureLocator's is wrapped with
        // Pc.b_2.a, so the two holders are fed differently.
        val source16 = ArgumentChecks.lazyProvider(this, 16)
        if (delegate16.b != null) {
            throw IllegalStateException()
        }
        delegate16.b = source16

        // Indices 15, 51, 52 and 57 are the only bindings wrapped with Pc.e_2.a; all others use
        // lazyProvider, Pc.b_2.a or no wrapper.
        provider15 = Pc.e_2.a(ProviderFactory(this, 15))
        provider51 = Pc.e_2.a(ProviderFactory(this, 51))
        provider55 = ArgumentChecks.lazyProvider(this, 55)
        provider54 = ArgumentChecks.lazyProvider(this, 54)
        provider53 = ArgumentChecks.lazyProvider(this, 53)
        provider56 = ArgumentChecks.lazyProvider(this, 56)
        provider52 = Pc.e_2.a(ProviderFactory(this, 52))
        provider59 = ArgumentChecks.lazyProvider(this, 59)
        entryStore = ArgumentChecks.lazyProvider(this, 58)
        provider57 = Pc.e_2.a(ProviderFactory(this, 57))
        provider60 = ArgumentChecks.lazyProvider(this, 60)
        provider61 = ArgumentChecks.lazyProvider(this, 61)
        provider62 = ArgumentChecks.lazyProvider(this, 62)
        provider63 = ArgumentChecks.lazyProvider(this, 63)
        provider64 = ArgumentChecks.lazyProvider(this, 64)
        provider65 = ArgumentChecks.lazyProvider(this, 65)
        provider67 = ArgumentChecks.lazyProvider(this, 67)
        provider68 = ArgumentChecks.lazyProvider(this, 68)
        provider66 = ArgumentChecks.lazyProvider(this, 66)
        provider69 = ArgumentChecks.lazyProvider(this, 69)
        provider70 = ArgumentChecks.lazyProvider(this, 70)
        provider71 = ArgumentChecks.lazyProvider(this, 71)
        provider72 = Pc.b_2.a(ProviderFactory(this, 72))
        provider73 = Pc.b_2.a(ProviderFactory(this, 73))
        provider74 = Pc.b_2.a(ProviderFactory(this, 74))
        provider75 = Pc.b_2.a(ProviderFactory(this, 75))
        provider76 = Pc.b_2.a(ProviderFactory(this, 76))
        provider77 = Pc.b_2.a(ProviderFactory(this, 77))
    }

    companion object {
        /**
         * Returns manager.d.i() cast to Qa.e_2, where manager is one Qa.f_2 kept in the static
         * Qa.b_2.a. The component only supplies the Context used if that instance does not exist
         * yet.
         */
        @JvmStatic
        fun createManager(component: AppComponent): Qa.e_2 {
            val context = component.appInfoHelper.context
            // Locking on the Qa.b_2 class makes the null check and the creation a single step, so
            // two threads calling at once produce one Qa.f_2. A later call, even from another
            // component, reuses that instance and ignores its own context.
            val manager: Qa.f_2 = synchronized(Qa.b_2::class.java) {
                if (Qa.b_2.a == null) {
                    val applicationContext = context.applicationContext
                    // Uses the application context when it is non-null and otherwise the given
                    // one, so the shared instance keeps the application context rather than the
                    // caller's.
                    val helper = AppInfoHelper(applicationContext ?: context, false)
                    Qa.b_2.a = Qa.f_2(helper)
                }
                Qa.b_2.a
            }
            return manager.d.i() as Qa.e_2
        }

        /**
         * Pairs the identifier of a new NavState with a user agent of the form appName/versionName
         * (package; build:N Android SDK S), then a fixed okhttp token, then a device name. For
         * example, SDK_INT 34 puts "Android SDK 34)" before that token.
         */
        @JvmStatic
        fun createClientInfo(component: AppComponent): ClientInfo {
            val navState = component.navState()
            val context = component.appInfoHelper.context
            val builder = StringBuilder().append(AppBuildInfo.appName).append('/').append(AppBuildInfo.versionName)
                .append(" (").append(context.packageName).append("; build:").append(AppBuildInfo.buildNumber)
                .append(" Android SDK ").append(Build.VERSION.SDK_INT).append(") okhttp/4.12.0 ")
            var manufacturer: String = Build.MANUFACTURER
            var model: String = Build.MODEL
            // Device name for the user agent
            if (s_2.b0(model, manufacturer, false)) {
                // When s_2.b0 returns true, only the model is used. Its first character, if
                // lowercase, is replaced by t_2.W of that character under Locale.US, and the rest
                // is kept as is. An empty model stays empty.
                if (model.length > 0) {
                    val capitalized = StringBuilder()
                    val first = model[0]
                    val firstText: String = if (Character.isLowerCase(first)) {
                        val locale = Locale.US
                        t_2.W(first, locale)
                    } else {
                        first.toString()
                    }
                    val withFirst = capitalized.append(firstText)
                    val rest = model.substring(1)
                    model = withFirst.append(rest).toString()
                }
            } else {
                // Otherwise the manufacturer's first character gets the same treatment, and the
                // device name becomes manufacturer, one space, model. The model itself is not
                // reworked here, so a model of "x1" stays "x1".
                val device = StringBuilder()
                if (manufacturer.length > 0) {
                    val capitalized = StringBuilder()
                    val first = manufacturer[0]
                    val firstText: String = if (Character.isLowerCase(first)) {
                        val locale = Locale.US
                        t_2.W(first, locale)
                    } else {
                        first.toString()
                    }
                    val withFirst = capitalized.append(firstText)
                    val rest = manufacturer.substring(1)
                    manufacturer = withFirst.append(rest).toString()
                }
                model = device.append(manufacturer).append(' ').append(model).toString()
            }
            // The device name follows directly after the space that ends the okhttp token.
            val userAgent = builder.append(model).toString()
            val identifier = navState.identifier
            return ClientInfo(identifier, userAgent)
        }

        /**
         * Builds a MainController from a new ResourceLoader, a new three-argument
         * AnalyticsReporter and a new CatalogRepository; that repository in turn makes its own
         * NavState, ItemLoader, DateHelper and ContentManager. The other arguments come from
         * provider get() calls, each cast to its expected type, and a mismatch throws
         * ClassCastException.
         */
        @JvmStatic
        fun createMainController(component: AppComponent): MainController {
            return MainController(
                ResourceLoader(
                    component.appInfoHelper.context,
                    component.numberFormatter.get() as NumberFormatter,
                    component.adsProvider.get() as KeywordNormalizer
                ),
                component.dataCache.get() as DataCache,
                component.featureLocator.get() as FeatureLocator,
                component.catalogRepository(),
                AnalyticsReporter(
                    component.fontsProvider.get() as FontsProvider,
                    component.colorPalette.get() as AegColorPalette,
                    component.styleResources.get() as StyleResources
                ),
                component.stateHolder.get() as StateHolder,
                component.entryStore.get() as EntryStore,
                component.requestQueue.get() as RequestQueue,
                app.flags.A_2(17)
            )
        }
    }

    /**
     * Each call makes a new ResourceProvider, NavState, CatalogRepository and OkHttpClient through
     * the sibling methods; only the KeywordNormalizer and the JsonParser come from providers.
     */
    fun remoteRepository(): RemoteRepository {
        return RemoteRepository(
            resourceProvider(),
            sa.c_2(7, navState()),
            adsProvider.get() as KeywordNormalizer,
            catalogRepository(),
            okHttpClient(),
            jsonParser.get() as JsonParser,
            app.flags.A_2(17),
            app.flags.A_2(25)
        )
    }

    fun resourceProvider(): ResourceProvider {
        return ResourceProvider(appInfoHelper.context, numberFormatter.get() as NumberFormatter)
    }

    /**
     * FirebaseAnalytics.getInstance returns the process-wide instance, so reporters from repeated
     * calls share it while each gets its own NavState and Ub.b_2.
     */
    fun analyticsReporter(): AnalyticsReporter {
        val context = appInfoHelper.context
        val navState = navState()
        val analytics = FirebaseAnalytics.getInstance(context)
        val extra = Ub.b_2()
        return AnalyticsReporter(context, navState, analytics, extra)
    }

    /**
     * Fills the six StepsProvider properties after construction: the context goes to source, the
     * KeywordNormalizer to store, items to provider, events to filter, a new AppInfoHelper to
     * strategy and a new AnalyticsReporter to extra. tutorialStepsProvider fills the same
     * properties with different objects.
     */
    fun eventStepsProvider(): StepsProvider {
        val context = appInfoHelper.context
        val domainSettings = adsProvider.get() as KeywordNormalizer
        val items = itemsProvider.get() as ItemsProvider
        val events = eventsProvider.get() as EventsProvider
        val helper = AppInfoHelper(context, false)
        val reporter = analyticsReporter()
        val provider = StepsProvider()
        provider.source = context
        provider.store = domainSettings
        provider.provider = items
        provider.filter = events
        provider.strategy = helper
        provider.extra = reporter
        return provider
    }

    /**
     * HttpClientSetup.configure runs on the builder first, then the headers interceptor is added
     * before the logging one. OkHttp runs application interceptors in the order they were added,
     * so the logged request already carries what the headers interceptor adds. The built client
     * goes to Za.a_2.i before it is returned.
     */
    fun okHttpClient(): OkHttpClient {
        val loggingInterceptor = httpLoggingInterceptor.get() as HttpLoggingInterceptor
        val headersInterceptor = aegApiHeadersInterceptor.get() as AegApiHeadersInterceptor
        val builder = OkHttpClient.Builder()
        HttpClientSetup.configure(builder)
        val appName = AppBuildInfo.appName
        val client = builder.addInterceptor(headersInterceptor).addInterceptor(loggingInterceptor).build()
        Za.a_2.i(client)
        return client
    }

    fun navState(): NavState {
        return NavState(appInfoHelper.context)
    }

    /**
     * All three inputs come from providers. tutorialStepsProvider uses the result as its
     * StepsProvider filter.
     */
    fun excludedItemsResolver(): ExcludedItemsResolver {
        val excluded = excludedItemsList.get() as ExcludedItemsList
        val parser = jsonParser.get() as JsonParser
        val domainSettings = appDomainSettingsProvider.get() as AppDomainSettingsProvider
        return ExcludedItemsResolver(excluded, parser, domainSettings)
    }

    /**
     * Calls eventStepsProvider, so each FavoriteStore also causes a new AppInfoHelper and
     * AnalyticsReporter to be built.
     */
    fun favoriteStore(): FavoriteStore {
        return FavoriteStore(
            recordStore.get() as RecordStore,
            eventStepsProvider(),
            navState(),
            contentRepository.get() as ContentRepository,
            featureLocator.get() as FeatureLocator,
            sharedPreferences.get() as SharedPreferences,
            app.flags.A_2(17)
        )
    }

    fun itemLoader(): ItemLoader {
        return ItemLoader(app.flags.A_2(17), adsProvider.get() as KeywordNormalizer, itemsProvider.get() as ItemsProvider)
    }

    /**
     * DateTextProvider gets the context and the provider's AegDateTimeFormatter by property
     * assignment, and dateHelper() reads the same formatter provider.
     */
    fun displayConfig(): DisplayConfig {
        val ads = adsProvider.get() as KeywordNormalizer
        val palette = colorPalette.get() as AegColorPalette
        val context = appInfoHelper.context
        val formatter = dateTimeFormatter.get() as AegDateTimeFormatter
        val dateTextProvider = DateTextProvider()
        dateTextProvider.context = context
        dateTextProvider.dateTimeFormatter = formatter
        val helper = dateHelper()
        return DisplayConfig(ads, palette, dateTextProvider, helper)
    }

    /**
     * toMediaType parses the content-type string and throws IllegalArgumentException on a
     * malformed one. parser.json is wrapped in j9.a_2 and paired with that type.
     */
    fun converterFactory(): jg.a_2 {
        val parser = jsonParser.get() as JsonParser
        val type = "application/json; charset=UTF8".toMediaType()
        val json = parser.json
        return jg.a_2(type, j9.a_2(json))
    }

    /**
     * Creates a new Utils and Storage here instead of using the utilsCache, clock, storage or
     * storage2 fields. Z1_2 receives the accessor from dataStoreAccessor(), which passes 0.
     */
    fun homeRepository(): HomeRepository {
        val newUtils = Utils()
        val newStorage = Storage()
        val items = itemsProvider.get() as ItemsProvider
        val index = dataIndex.get() as DataIndex
        val accessor = dataStoreAccessor()
        val parser = jsonParser.get() as JsonParser
        val jsonStore = Z1_2(accessor, parser)
        val assets = assetLoader.get() as AssetLoader
        return HomeRepository(newUtils, newStorage, items, index, jsonStore, assets)
    }

    /**
     * Each call builds a new DisplayConfig and a three-argument AnalyticsReporter.
     * catalogRepository calls this, so every CatalogRepository gets its own ContentManager.
     */
    fun contentManager(): ContentManager {
        val context = appInfoHelper.context
        return ContentManager(
            context,
            Utils(),
            navState(),
            AnalyticsReporter(displayConfig(), usageTracker.get() as UsageTracker, Qa.g_2(context)),
            managerCache.get() as ManagerCache,
            adsProvider.get() as KeywordNormalizer
        )
    }

    fun dateHelper(): DateHelper {
        return DateHelper(dateTimeFormatter.get() as AegDateTimeFormatter)
    }

    /**
     * Mixes provider values with new objects from itemLoader, dateHelper, contentManager, navState
     * and Ub.b_2, so one call builds a sizeable graph. remoteRepository and createMainController
     * both call it.
     */
    fun catalogRepository(): CatalogRepository {
        return CatalogRepository(
            remoteSource.get() as RemoteSource,
            itemsProvider.get() as ItemsProvider,
            navState(),
            appDomainSettingsProvider.get() as AppDomainSettingsProvider,
            localSource.get() as LocalSource,
            adsProvider.get() as KeywordNormalizer,
            featureLocator.get() as FeatureLocator,
            jsonParser.get() as JsonParser,
            itemLoader(),
            syncSource.get() as SyncSource,
            dateHelper(),
            Ub.b_2(),
            contentManager()
        )
    }

    /**
     * Wraps stepsDataStore with DataStoreAccessor argument 2, whereas dataStoreAccessor wraps
     * dataStore with 0. The KeywordNormalizer, JsonParser and AegColorPalette providers are each
     * read twice, and whether both reads give one instance depends on the provider. The v1
     * strategy goes to strategy; the v2 strategy, given a TutorialFeatures holding the
     * FeatureLocator, goes to extra.
     */
    fun tutorialStepsProvider(): StepsProvider {
        val items = itemsProvider.get() as ItemsProvider
        val stepsStore = stepsDataStore.get() as Q1.h_2
        val accessor = DataStoreAccessor(stepsStore, 2)
        val ads = adsProvider.get() as KeywordNormalizer
        val resolver = excludedItemsResolver()
        val palette = colorPalette.get() as AegColorPalette
        val parser = jsonParser.get() as JsonParser
        val settings = adsProvider.get() as KeywordNormalizer
        val strategy = TutorialV1JsonConfigurationStrategy(palette, parser, settings)
        val parser2 = jsonParser.get() as JsonParser
        val palette2 = colorPalette.get() as AegColorPalette
        val locator = featureLocator.get() as FeatureLocator
        val tutorialFeatures = TutorialFeatures()
        tutorialFeatures.featureLocator = locator
        val strategy1 = TutorialV2JsonConfigurationStrategy(parser2, palette2, tutorialFeatures)
        val provider = StepsProvider()
        provider.source = items
        provider.store = accessor
        provider.provider = ads
        provider.filter = resolver
        provider.strategy = strategy
        provider.extra = strategy1
        return provider
    }

    fun dataStoreAccessor(): DataStoreAccessor {
        val store = dataStore.get() as Q1.h_2
        return DataStoreAccessor(store, 0)
    }
}
