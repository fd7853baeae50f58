/*
 * Builds one object per call to get(), chosen by the two integers the provider was created with.
 * kind picks which bindings are built. For kind 0, argument is used as a ScopedComponent and index
 * picks one of four scoped objects. For any other kind, argument is used as a ProviderRegistry and
 * index picks one of thirty ViewModel types, numbered 0 to 29. Dependencies come from the shared
 * AppComponent and from the registry's own component, either through Provider fields read with
 * get() and an unchecked cast or through their factory methods. get() keeps no cache of its own,
 * and an unknown index ends in an AssertionError that carries the index.
 */
package app.injection

import androidx.lifecycle.ViewModel
import app.adapters.SourceAdapter
import app.pulse.AdsViewModel
import app.alerts.NotificationsViewModel
import app.analytics.AnalyticsTracker
import app.api.ApiService
import app.blank.EmptyViewModel
import app.cart.ClientHolder
import app.cart.LocalCartRepository
import app.carthelp.CartHelper
import app.cartui.CartSummaryViewModel
import app.cartui.CartViewModel
import app.catalog.CatalogViewModel
import app.checkout.CheckoutRules
import app.cart.detail.CheckoutViewModel
import app.collection.CollectionViewModel
import app.common.Csv
import app.common.EventSender
import app.components.InjectedComponent
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.data.SyncState
import app.datetime.DisplayDateFormatter
import gifts.detail.ItemDetailViewModel
import app.dialogs.DefaultPopupDialog
import app.dispatch.DispatcherProvider
import app.domain.DomainKeys
import amex.enrollment.SuccessUrlViewModel
import app.explore.ExploreViewModel
import app.features.FeatureLocator
import app.featureui.FeatureViewModel
import app.fetch.Fetcher
import app.filters.ResultFilter
import app.flags.CrashReporter
import app.flags.LoggerProvider
import app.flagstore.FlagsStore
import app.flagutil.FlagsHelper
import app.fonts.FontsProvider
import app.holders.Holder
import app.home.HomeViewModel
import app.homedata.HomeRepository
import app.topic.ImageSaver
import app.inbox.InboxNotificationManager
import app.inbox.InboxViewModel
import app.interceptors.ApiHeadersInterceptor
import app.items.ItemsCache
import app.presents.home.ItemsViewModel
import app.json.JsonParser
import app.inbox.StartupViewModel
import app.listing.ListingViewModel
import app.loaders.PreferenceLoader
import app.loading.LoaderHelper
import app.location.NavigationHelper
import app.locations.LocationRepository
import app.locationsui.LocationsViewModel
import app.mapping.Mapper
import app.messages.MessagingViewModel
import app.navigation.NavState
import app.navigation.RemoteApiClient
import app.network.HttpClientRegistry
import app.notifications.NotificationHelper
import app.orderevents.OrderEventSender
import app.ordering.OrderViewModel
import app.overview.OverviewViewModel
import app.pairs.RegionPair
import app.parts.CsvPart
import app.parts.PartAssembler
import app.permissions.PermissionObserver
import app.preferences.PreferenceStore
import app.prefkeys.PreferenceKeys
import app.pulse.PulseMapper
import app.pulse.sync.TalneTroSync
import app.pulse.PulseViewModel
import app.pulseconfig.PulseConfig
import app.pulsedata.TalneTroDataStore
import app.push.PushManager
import app.core.Dispatcher
import app.rewards.RewardsViewModel
import app.rewardsdata.RewardsStore
import app.ruledetail.RuleDetailViewModel
import app.rulemap.RulesMapper
import app.rulesui.RulesViewModel
import app.schedule.ScheduleRemoteItem
import app.search.SearchViewModel
import app.settings.SettingsReader
import app.state.StateHolder
import app.store.SettingsStore
import app.subscriptionsui.SubscriptionViewModel
import app.sync.PairingSync
import app.sync.SyncStatusStore
import app.syncing.Syncer
import app.tabs.MainTabs
import app.tabstate.TabsState
import app.theme2.ThemeViewModel
import app.tld.TldService
import app.tokens.TokenStore
import app.topics.TopicViewModel
import app.trace.FixedHolder
import app.trace.Tracer
import app.tracing.TraceManager
import app.tutorial.TutorialProvider
import app.wiring.ApiFactory
import app.wiring.CompositeSource
import app.wiring.FeatureBundle
import app.wiring.PreferenceFlag
import app.wiring.RepositoryBundle
import app.wiring.ServiceBundle
import app.wrappers.ApiWrapper
import com.google.android.gms.internal.measurement.Z1_2
import com.google.firebase.messaging.u_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * component is read by both branches. argument is cast to a different type depending on kind, so a
 * kind and argument that don't match fail with a ClassCastException on the first get(), not when
 * the provider is built. index is only compared against the literals in the when blocks, so values
 * outside the listed ranges reach the else branches and throw.
 */
class SwitchingProvider(
  val component: AppComponent,
  val argument: InjectedComponent,
  val index: Int,
  val kind: Int,
) : Provider<Any> {
  // kind 0 builds the scoped component's bindings, any other kind builds view models
  override fun get(): Any = when(kind) {
    0 -> {
    val singleton = component
    // This cast is what makes kind 0 need a ScopedComponent. If any other component type is passed
    // with kind 0, the cast fails before any index is looked at.
    val scoped = (argument as ScopedComponent)
      // Indices 0 to 3 are the only scoped bindings. Indices 2 and 3 read their DefaultPopupDialog
      // and PermissionObserver through scoped providers, not by building them here, so whatever
      // scoping those providers apply decides whether instances are shared.
      when(index) {
        // The popup dialog needs the scope's settingsFactory, the app-wide dispatcher provider and
        // the scope's feature flags. featureFlags() is a call, not a Provider read, so it runs
        // again on every build.
        0 -> DefaultPopupDialog(scoped.settingsFactory, singleton.provideDispatcher.get() as DispatcherProvider,
            scoped.featureFlags())
        // PermissionObserver depends only on the scope's settingsFactory and needs nothing from
        // the app component.
        1 -> PermissionObserver(scoped.settingsFactory)
        2 -> {
          // scoped.offline and scoped.posterDao are cast to DefaultPopupDialog and ImageSaver, the
          // same types that indices 0 and 3 construct. If either provider yields another type, the
          // cast throws here.
          val popupDialog = scoped.offline.get() as DefaultPopupDialog
          val imageSaver = scoped.posterDao.get() as ImageSaver
          val dispatcher = singleton.provideDispatcher.get() as DispatcherProvider
          val flags = scoped.featureFlags()
          val logger = LoggerProvider(17)
          val normalizer = singleton.tasks.get() as KeywordNormalizer
          val tracker = singleton.createAnalyticsTracker()
          val itemsRepository = singleton.createItemsRepository()
          val dateFormatter = singleton.dateTimeFormatter.get() as DisplayDateFormatter
          // normalizer, domainSettings and timeoutSettings are all read from singleton.tasks.
          // Whether they are one instance or three depends on how that provider is scoped.
          val domainSettings = singleton.tasks.get() as KeywordNormalizer
          val jsonParser = singleton.jsonParser.get() as JsonParser
          val loggingInterceptor = singleton.httpLoggingInterceptor.get() as HttpLoggingInterceptor
          val timeoutSettings = singleton.tasks.get() as KeywordNormalizer
          val headersInterceptor = singleton.apiHeadersInterceptor.get() as ApiHeadersInterceptor
          // timeout in seconds from the domain settings, 20 when missing or not a number
          val timeout = SettingsReader.readString(timeoutSettings, DomainKeys.REQUEST_TIMEOUT, null)
              ?.toLongOrNull() ?: 20L
          val unit = TimeUnit.SECONDS
          // OkHttp runs application interceptors in the order they are added. The logging
          // interceptor therefore sees each request before ApiHeadersInterceptor does, and each
          // response after it. As a worked case, a stored timeout of "45" gives 45-second read,
          // write and connect limits, while "abc" falls back to the default.
          val client = OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(headersInterceptor)
              .readTimeout(timeout, unit).writeTimeout(timeout, unit).connectTimeout(timeout, unit).build()
          // Every get() for index 2 builds a new OkHttpClient and registers it. Repeated builds
          // therefore register several clients, each with its own connection pool.
          HttpClientRegistry.register(client)
          // The freshly built client is passed only to RemoteApiClient. That means the timeout
          // read above applies to this API client alone and not to other clients in the app.
          val apiClient = RemoteApiClient(itemsRepository, dateFormatter, domainSettings, jsonParser, client)
          val fonts = singleton.settingsManagerProvider.get() as FontsProvider
          // NavState takes its nine dependencies by position, so this argument order has to match
          // its constructor.
          NavState(popupDialog, imageSaver, dispatcher, flags, logger, normalizer, tracker, apiClient, fonts)
        }
        3 -> {
          // touches the companion before the instance is created
          ImageSaver.Companion
          // The ImageSaver pulls the observer and the dialog through the scoped providers. It
          // therefore depends on the bindings that indices 1 and 0 construct, reached through
          // whatever those providers return.
          ImageSaver(scoped.settingsFactory, scoped.permissionObserver.get() as PermissionObserver,
              scoped.offline.get() as DefaultPopupDialog, LoggerProvider(17))
        }
        else -> throw AssertionError(index)
      }
    }
    else -> {
    // For non-zero kinds the argument must be a ProviderRegistry. Some branches read through
    // registry.component and others through singleton, and these may be different components with
    // different scoping.
    val registry = argument as ProviderRegistry
    val singleton = component
      // Declaring the result as ViewModel means each branch must produce a ViewModel subtype,
      // which is checked at compile time. The else branch throws instead of returning.
      val viewModel: ViewModel = when(index) {
        // The sync scheduler comes from a static factory on AppComponent that takes the component
        // explicitly, not from a Provider field.
        0 -> CheckoutViewModel(singleton.pairingSync.get() as PairingSync, AppComponent.createSyncScheduler(singleton),
            singleton.tasks.get() as KeywordNormalizer, LoggerProvider(17),
            singleton.coroutineDispatcher.get() as TraceManager)
        // The theme model reads the settings store, dispatcher, fonts and normalizer, all through
        // app-wide providers.
        1 -> ThemeViewModel(singleton.settingsStore.get() as SettingsStore,
            singleton.provideDispatcher.get() as DispatcherProvider,
            singleton.settingsManagerProvider.get() as FontsProvider, singleton.tasks.get() as KeywordNormalizer)
        2 -> {
          val registryComponent = registry.component
          // The adapter, the normalizer and the ApiFactory feeding CompositeSource all come from
          // registry.component. SuccessUrlViewModel's other arguments come from singleton, so the
          // two sets can differ when the components differ.
          val adapter = SourceAdapter(7, registryComponent.createRegionResolver())
          val source = CompositeSource(adapter, registryComponent.tasks.get() as KeywordNormalizer,
              registryComponent.createApiFactory())
          // Two LoggerProvider instances with different arguments are passed. Their positions must
          // match the constructor's parameters.
          SuccessUrlViewModel(source, singleton.tasks.get() as KeywordNormalizer, singleton.createApiFactory(),
              singleton.createEnrollmentRepository(), LoggerProvider(17), LoggerProvider(25))
        }
        3 -> {
          val queryFactory = AppComponent.createQueryFactory(singleton)
          // MainTabs gets a new NavigationHelper on each build, so tabs built for different view
          // models don't share one helper.
          val tabs = MainTabs(singleton.tasks.get() as KeywordNormalizer, NavigationHelper(), 0)
          // PreferenceLoader wraps the app-wide PreferenceStore. It is built here rather than
          // taken from createPreferenceLoader(), which other branches use.
          val loader = PreferenceLoader(singleton.preferenceStore.get() as PreferenceStore, 1)
          StartupViewModel(queryFactory, tabs, loader, singleton.tutorialProvider.get() as TutorialProvider)
        }
        // The ApiService is wrapped in ApiWrapper and then in ClientHolder. Index 18 repeats this
        // chain, and each build makes its own wrapper pair around whatever apiService returns.
        4 -> CartViewModel(ClientHolder(ApiWrapper(singleton.apiService.get() as ApiService)),
            singleton.cart.get() as LocalCartRepository, singleton.orderEventSender.get() as OrderEventSender,
            LoggerProvider(17))
        // The ads model needs only a logger and the normalizer.
        5 -> AdsViewModel(LoggerProvider(17), singleton.tasks.get() as KeywordNormalizer)
        // registry.owner is passed as the last argument. Its value therefore comes from the
        // registry this provider was created with, not from the app component.
        6 -> ItemsViewModel(registry.createAppUtilities(), singleton.dateTimeProvider.get() as EventRepository,
            singleton.itemQueries.get() as ItemQueries, singleton.tasks.get() as KeywordNormalizer,
            singleton.dateTimeFormatter.get() as DisplayDateFormatter, singleton.createItemsRepository(),
            ProviderRegistry.createSubscriptionResource(registry), LoggerProvider(17),
            singleton.settingsStore.get() as SettingsStore, registry.owner)
        // EventSender here is built from a preference loader and the normalizer. Index 28 uses a
        // different EventSender constructor with an integer and rules repository.
        7 -> ItemDetailViewModel(EventSender(singleton.createPreferenceLoader(),
            singleton.tasks.get() as KeywordNormalizer), LoggerProvider(17))
        // ScheduleRemoteItem is declared as a ViewModel through the typed val above. Its
        // InboxNotificationManager is built from the same three registry-component pieces as index
        // 9, but each branch creates its own manager.
        8 -> ScheduleRemoteItem(LoggerProvider(17), singleton.tasks.get() as KeywordNormalizer,
            singleton.itemQueries.get() as ItemQueries, singleton.provideDispatcher.get() as DispatcherProvider,
            InboxNotificationManager(registry.component.createSalesForceModule(),
                registry.component.salesForceLogger.get() as TokenStore, registry.component.createInboxUiConfig()))
        // This is a separate InboxNotificationManager instance from the one in index 8, even when
        // both view models exist together.
        9 -> InboxViewModel(LoggerProvider(17), InboxNotificationManager(registry.component.createSalesForceModule(),
            registry.component.salesForceLogger.get() as TokenStore, registry.component.createInboxUiConfig()),
            singleton.helper.get() as NotificationHelper, singleton.tasks.get() as KeywordNormalizer,
            singleton.pushManager.get() as PushManager)
        10 -> {
          // touches the companion before the instance is created
          HomeViewModel.Companion
          // The locals below are passed positionally to the 24-parameter HomeViewModel
          // constructor. Reordering them without matching the constructor would swap arguments of
          // the same type without a compile error, for example the two FlagsHelper or the two
          // Dispatcher values.
          val syncer = singleton.syncer.get() as Syncer
          val homeRepository = singleton.homeRepository.get() as HomeRepository
          val homeSections = singleton.createHomeSections()
          val preferenceLoader = singleton.createPreferenceLoader()
          val jsonParser = singleton.jsonParser.get() as JsonParser
          // The preference loader and JSON parser are combined into parserBundle, which the home
          // model receives as one argument.
          val parserBundle = Z1_2(preferenceLoader, jsonParser)
          val logger = LoggerProvider(17)
          val crashReporter = CrashReporter(27)
          val holder = Holder(0)
          val orderEventSender = singleton.orderEventSender.get() as OrderEventSender
          val tabs = singleton.tabs.get() as TabsState
          val context = singleton.appContext.appContext
          val csvParser = singleton.jsonParser.get() as JsonParser
          val csvPart = CsvPart(2, Csv(context, csvParser))
          val utilities = registry.createAppUtilities()
          val registryComponent = registry.component
          // Two Dispatcher instances are built, one over the registry component's HomeRepository
          // here and one over its ItemQueries at queriesDispatcher. They take different positions
          // in the constructor.
          val homeDispatcher = Dispatcher(registryComponent.homeRepository.get() as HomeRepository)
          val tracer = Tracer(CrashReporter(27))
          // The first FlagsHelper gets its context through the constructor. The second is built
          // empty and gets its context by property assignment, which must happen before it is
          // handed to HomeViewModel.
          val flagsHelper = FlagsHelper(registryComponent.appContext.appContext, false)
          val fetcher = Fetcher(registryComponent.itemQueries.get() as ItemQueries)
          val loaderHelper = LoaderHelper(registryComponent.tasks.get() as KeywordNormalizer,
              registryComponent.flagsStore.get() as FlagsStore)
          val helperContext = registryComponent.appContext.appContext
          val contextFlagsHelper = FlagsHelper()
          contextFlagsHelper.context = helperContext
          val analyticsTracker = singleton.createAnalyticsTracker()
          val fixedHolder = FixedHolder(4)
          val navigationHelper = NavigationHelper()
          val stateHolder = StateHolder()
          val queriesDispatcher = Dispatcher(registryComponent.itemQueries.get() as ItemQueries)
          val normalizer = singleton.tasks.get() as KeywordNormalizer
          // registry.owner is the final argument, after the normalizer, matching the pattern used
          // by the other owner-aware view models.
          HomeViewModel(syncer, homeRepository, homeSections, parserBundle, logger, crashReporter, holder,
              orderEventSender, tabs, csvPart, utilities, homeDispatcher, tracer, flagsHelper, fetcher, loaderHelper,
              contextFlagsHelper, analyticsTracker, fixedHolder, navigationHelper, stateHolder, queriesDispatcher,
              normalizer, registry.owner)
        }
        11 -> {
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val crashReporter = CrashReporter(27)
          val registryComponent = registry.component
          // Csv here is built from a dispatcher, a crash reporter and a normalizer. The home
          // branch instead builds it from a context and a parser, so the type has at least two
          // constructors in use.
          val csv = Csv(registryComponent.provideDispatcher.get() as DispatcherProvider, crashReporter,
              registryComponent.tasks.get() as KeywordNormalizer)
          // The screen tracker and feature bundle come from static factories on ProviderRegistry
          // that take the registry explicitly.
          ListingViewModel(itemQueries, csv, singleton.tasks.get() as KeywordNormalizer,
              singleton.createItemsRepository(), singleton.createImageStore(),
              ProviderRegistry.createFeatureBundle(registry), LoggerProvider(17),
              singleton.settingsStore.get() as SettingsStore, singleton.dateTimeProvider.get() as EventRepository,
              ProviderRegistry.createScreenTracker(registry), singleton.provideDispatcher.get() as DispatcherProvider,
              singleton.settingsManagerProvider.get() as FontsProvider)
        }
        // The feature model reads five app-wide bindings and builds nothing of its own apart from
        // the logger.
        12 -> FeatureViewModel(LoggerProvider(17), singleton.featureLocator.get() as FeatureLocator,
            singleton.orderEventSender.get() as OrderEventSender, singleton.itemsCache.get() as ItemsCache,
            singleton.salesForceLogger.get() as TokenStore)
        // EmptyViewModel takes no dependencies.
        13 -> EmptyViewModel()
        // The CompositeSource for rewards is built from the registry component's event repository,
        // items repository and remote subscriptions. A new NavigationHelper and StateHolder are
        // made per build.
        14 -> RewardsViewModel(singleton.itemQueries.get() as ItemQueries, singleton.createImageStore(),
            ProviderRegistry.createTopicSubscriptions(registry),
            CompositeSource(registry.component.dateTimeProvider.get() as EventRepository,
                registry.component.createItemsRepository(), registry.component.createRemoteSubscriptions()),
            NavigationHelper(), singleton.featureLocator.get() as FeatureLocator,
            singleton.rewardsStore.get() as RewardsStore, StateHolder(), LoggerProvider(17),
            singleton.settingsStore.get() as SettingsStore, registry.owner)
        15 -> {
          val normalizer = singleton.tasks.get() as KeywordNormalizer
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val events = singleton.dateTimeProvider.get() as EventRepository
          val itemsRepository = singleton.createItemsRepository()
          val registryComponent = registry.component
          val trackerNormalizer = registryComponent.tasks.get() as KeywordNormalizer
          val crashReporter = CrashReporter(27)
          // The search tracker is built here from the registry component's dispatcher and
          // normalizer, not from createAnalyticsTracker(). Two separate CrashReporter instances
          // are created, one for the tracker and one for the Mapper.
          val tracker = AnalyticsTracker(registryComponent.provideDispatcher.get() as DispatcherProvider,
              crashReporter, trackerNormalizer)
          SearchViewModel(normalizer, itemQueries, events, itemsRepository, tracker,
              singleton.provideDispatcher.get() as DispatcherProvider, ProviderRegistry.createScreenTracker(registry),
              Mapper(21, CrashReporter(27)), singleton.settingsManagerProvider.get() as FontsProvider,
              LoggerProvider(17), singleton.settingsStore.get() as SettingsStore,
              ProviderRegistry.createFeatureBundle(registry))
        }
        // registry.createCsvPart() is called twice. One result goes straight to OrderViewModel and
        // the other into the CompositeSource, so the two are separate results of the factory.
        16 -> OrderViewModel(registry.owner, singleton.orderEventSender.get() as OrderEventSender,
            singleton.syncStatusStore.get() as SyncStatusStore, singleton.featureLocator.get() as FeatureLocator,
            singleton.itemQueries.get() as ItemQueries, singleton.createImageStore(), registry.createCsvPart(),
            CompositeSource(registry.component.featureLocator.get() as FeatureLocator, registry.createCsvPart(),
                CheckoutRules(registry.component.tasks.get() as KeywordNormalizer,
                    registry.component.createUtilities(), RulesMapper(registry.component.createRulesRepository()))),
            LoggerProvider(17), singleton.coroutineDispatcher.get() as TraceManager)
        // The overview model builds its own FlagsHelper from the registry component's app context,
        // with the same two-argument form as the home branch.
        17 -> OverviewViewModel(registry.createAppUtilities(), singleton.itemQueries.get() as ItemQueries,
            singleton.dateTimeProvider.get() as EventRepository, singleton.tasks.get() as KeywordNormalizer,
            singleton.dateTimeFormatter.get() as DisplayDateFormatter, singleton.createItemsRepository(),
            FlagsHelper(registry.component.appContext.appContext, false), singleton.createAnalyticsTracker(),
            ProviderRegistry.createSubscriptionResource(registry), LoggerProvider(17),
            singleton.settingsStore.get() as SettingsStore, registry.owner)
        // The cart summary reuses the ApiService wrapping from index 4. It adds a CartHelper built
        // from the registry component's context, item queries and normalizer together with the
        // registry's utilities.
        18 -> CartSummaryViewModel(ClientHolder(ApiWrapper(singleton.apiService.get() as ApiService)),
            singleton.cart.get() as LocalCartRepository, singleton.createItemsRepository(),
            CartHelper(registry.component.appContext.appContext, registry.component.itemQueries.get() as ItemQueries,
                registry.component.tasks.get() as KeywordNormalizer, registry.createAppUtilities()),
            singleton.orderEventSender.get() as OrderEventSender, singleton.createAnalyticsTracker(),
            LoggerProvider(17), registry.owner)
        19 -> {
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val registryComponent = registry.component
          val loggingInterceptor = registryComponent.httpLoggingInterceptor.get() as HttpLoggingInterceptor
          val headersInterceptor = registryComponent.apiHeadersInterceptor.get() as ApiHeadersInterceptor
          val unit = TimeUnit.SECONDS
          // Every limit is 60 seconds. callTimeout bounds the whole call, so a response that keeps
          // arriving slowly still fails once 60 seconds have passed in total. pingInterval only
          // affects HTTP/2 and WebSocket connections.
          val client = OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(headersInterceptor)
              .pingInterval(60L, unit).callTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit)
              .connectTimeout(60L, unit).build()
          // As in the scoped index 2, each build registers a new client. This one has different
          // timeouts from the one built there.
          HttpClientRegistry.register(client)
          val apiFactory = ApiFactory(7, client, registryComponent.createConverterFactory())
          // The registration sync is built over the 60-second client through ApiFactory.
          val registrationSync = TalneTroSync(apiFactory, registryComponent.createSalesForceModule())
          val mapper = PulseMapper()
          val registrationStore = registryComponent.talneTroDataStore.get() as TalneTroDataStore
          val jsonParser = registryComponent.jsonParser.get() as JsonParser
          // ServiceBundle is built empty and filled by property assignment. All four properties
          // are set here before the bundle reaches PulseViewModel.
          val services = ServiceBundle()
          services.registrationSync = registrationSync
          services.mapper = mapper
          services.registrationStore = registrationStore
          services.jsonParser = jsonParser
          val tldComponent = registry.component
          val tldClient = tldComponent.createHttpClient()
          val tldConverters = tldComponent.createConverterFactory()
          // This second ApiFactory uses the client from createHttpClient(), not the 60-second
          // client above, and a fixed base URL. The object returned by create() is cast to
          // TldService.
          val tldService = ApiFactory(7, tldClient, tldConverters).withBaseUrl("https://data.iana.org/TLD/")
              .create(TldService::class.java) as TldService
          // The TLD service is wrapped in a Dispatcher and then a CompositeSource before it is
          // passed on as tldSource.
          val tldSource = CompositeSource(Dispatcher(15, tldService))
          val flagsHelper = FlagsHelper(tldComponent.appContext.appContext, false)
          val logger = LoggerProvider(17)
          // RegionPair combines the region resolver and the messaging module from the registry
          // component.
          val regionPair = RegionPair(9, tldComponent.createRegionResolver(), tldComponent.createSalesForceModule())
          PulseViewModel(itemQueries, services, tldSource, flagsHelper, logger, regionPair,
              singleton.pulseConfig.get() as PulseConfig, singleton.tasks.get() as KeywordNormalizer,
              singleton.createAnalyticsTracker())
        }
        20 -> {
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val normalizer = singleton.tasks.get() as KeywordNormalizer
          val fonts = singleton.settingsManagerProvider.get() as FontsProvider
          val events = singleton.dateTimeProvider.get() as EventRepository
          val screenTracker = ProviderRegistry.createScreenTracker(registry)
          val mapper = Mapper(21, CrashReporter(27))
          val itemsRepository = singleton.createItemsRepository()
          val registryComponent = registry.component
          val trackerNormalizer = registryComponent.tasks.get() as KeywordNormalizer
          val crashReporter = CrashReporter(27)
          // As in index 15, the explore tracker is built from registry-component parts instead of
          // createAnalyticsTracker(). Each build makes two CrashReporter instances, one for the
          // Mapper and one for the tracker.
          val tracker = AnalyticsTracker(registryComponent.provideDispatcher.get() as DispatcherProvider,
              crashReporter, trackerNormalizer)
          ExploreViewModel(itemQueries, normalizer, fonts, events, screenTracker, mapper, itemsRepository, tracker,
              LoggerProvider(17), singleton.settingsStore.get() as SettingsStore,
              ProviderRegistry.createFeatureBundle(registry))
        }
        // The messaging model gets one argument. That argument is built from a CompositeSource
        // over the app context and a logger, the feature locator, and the app context again.
        21 -> MessagingViewModel(u_2(CompositeSource(registry.component.appContext.appContext, LoggerProvider(17)),
            registry.component.featureLocator.get() as FeatureLocator, registry.component.appContext.appContext))
        // The rules model gets utilities from the app component and a CheckoutRules built entirely
        // from registry-component parts.
        22 -> RulesViewModel(singleton.createUtilities(),
            CheckoutRules(registry.component.tasks.get() as KeywordNormalizer, registry.component.createUtilities(),
                RulesMapper(registry.component.createRulesRepository())),
            singleton.orderEventSender.get() as OrderEventSender, singleton.featureLocator.get() as FeatureLocator,
            singleton.settingsStore.get() as SettingsStore, LoggerProvider(17),
            singleton.tasks.get() as KeywordNormalizer)
        23 -> {
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val normalizer = singleton.tasks.get() as KeywordNormalizer
          val topicSubscriptions = ProviderRegistry.createTopicSubscriptions(registry)
          val utilitiesDispatcher = Dispatcher(2, registry.createAppUtilities())
          val registryComponent = registry.component
          // RepositoryBundle combines a Dispatcher over the registry's app utilities, the sync
          // state and the dispatcher provider.
          val repositories = RepositoryBundle(utilitiesDispatcher, registryComponent.syncState.get() as SyncState,
              registryComponent.provideDispatcher.get() as DispatcherProvider)
          val filter = ResultFilter()
          val featureBundle = ProviderRegistry.createFeatureBundle(registry)
          val imageStore = singleton.createImageStore()
          val stateHolder = StateHolder()
          val itemsRepository = registryComponent.createItemsRepository()
          val featureLocator = registryComponent.featureLocator.get() as FeatureLocator
          // FeatureBundle is filled by property assignment. Both fields must be set before it is
          // passed to CatalogViewModel as locatorBundle.
          val locatorBundle = FeatureBundle()
          locatorBundle.itemsRepository = itemsRepository
          locatorBundle.featureLocator = featureLocator
          // This constructor takes sixteen positional arguments. Several share types with nearby
          // ones, such as the two bundles, so their order has to match the constructor.
          CatalogViewModel(itemQueries, normalizer, topicSubscriptions, repositories, filter, featureBundle,
              imageStore, stateHolder, locatorBundle, singleton.rewardsStore.get() as RewardsStore,
              singleton.dateTimeProvider.get() as EventRepository, ProviderRegistry.createScreenTracker(registry),
              singleton.provideDispatcher.get() as DispatcherProvider,
              singleton.settingsManagerProvider.get() as FontsProvider, LoggerProvider(17),
              singleton.settingsStore.get() as SettingsStore)
        }
        // The collection model reads only app-wide bindings plus a new image store from
        // createImageStore().
        24 -> CollectionViewModel(singleton.itemQueries.get() as ItemQueries, singleton.createImageStore(),
            singleton.featureLocator.get() as FeatureLocator, singleton.settingsStore.get() as SettingsStore,
            LoggerProvider(17))
        // NotificationsViewModel gets its messaging module from
        // singleton.createSalesForceModule(). The inbox branches instead call the registry
        // component's version.
        25 -> NotificationsViewModel(singleton.createUtilities(), singleton.pushManager.get() as PushManager,
            singleton.createSalesForceModule(), singleton.featureLocator.get() as FeatureLocator, LoggerProvider(17))
        // PartAssembler and the one-argument Mapper both read locationRepository from the registry
        // component. This Mapper uses a different constructor from the two-argument Mapper in
        // indices 15 and 20.
        26 -> LocationsViewModel(singleton.itemQueries.get() as ItemQueries, singleton.tasks.get() as KeywordNormalizer,
            singleton.provideDispatcher.get() as DispatcherProvider, singleton.syncStatusStore.get() as SyncStatusStore,
            LoggerProvider(17),
            PartAssembler(registry.component.itemQueries.get() as ItemQueries,
                registry.component.locationRepository.get() as LocationRepository,
                registry.component.provideDispatcher.get() as DispatcherProvider,
                registry.component.tasks.get() as KeywordNormalizer, registry.component.createImageStore()),
            Mapper(registry.component.locationRepository.get() as LocationRepository))
        // Two RulesMapper instances are built, each over its own new rules repository from the
        // registry component. A third repository comes from the app component.
        27 -> RuleDetailViewModel(LoggerProvider(17), RulesMapper(registry.component.createRulesRepository()),
            RulesMapper(registry.component.createRulesRepository()), singleton.createRulesRepository(),
            singleton.tasks.get() as KeywordNormalizer)
        28 -> {
          val itemQueries = singleton.itemQueries.get() as ItemQueries
          val utilitiesDispatcher = Dispatcher(2, registry.createAppUtilities())
          val rulesRepository = singleton.createRulesRepository()
          val registryComponent = registry.component
          // This EventSender uses the constructor with an integer, the rules repository and
          // utilities, all from the registry component.
          val eventSender = EventSender(8, registryComponent.createRulesRepository(),
              registryComponent.createUtilities())
          val dataStore = registryComponent.topicPreferenceStore.get() as PreferenceStore
          // PreferenceFlag is built with 0 and then given its data store and key. Both must be
          // assigned before the flag is passed to TopicViewModel.
          val topicFlag = PreferenceFlag(0)
          topicFlag.dataStore = dataStore
          // The key is built from this string literal by PreferenceKeys.createKey. Changing the
          // literal would read and write a different stored preference.
          topicFlag.key = PreferenceKeys.createKey("KEY_WAS_TOPIC_SELECTED")
          TopicViewModel(itemQueries, utilitiesDispatcher, rulesRepository, eventSender, topicFlag,
              LoggerProvider(17))
        }
        // The subscription model takes its resource from the app component's factory, not from the
        // ProviderRegistry static factory used in indices 6 and 17.
        29 -> SubscriptionViewModel(singleton.createSubscriptionResource(),
            singleton.orderEventSender.get() as OrderEventSender, LoggerProvider(17))
        else -> throw AssertionError(index)
      }
      // The ViewModel is returned as Any to satisfy Provider<Any>. Callers therefore need to cast
      // it back to the expected subtype.
      viewModel
    }
  }
}
