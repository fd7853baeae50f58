package com.synotec.source

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.data.KeywordNormalizer
import app.dialogs.DefaultPopupDialog
import app.startup2.ConnectionStateHandler
import app.decoration.AdPainterConfig
import app.richcontent2.Painter
import app.startup2.MainActivityLazyProvider
import app.startup2.BooleanStateObserver
import app.startup2.ObserveFlowOnStart
import app.startup2.ObserveNotificationsOnStart
import app.startup2.ObserveMainStateOnStart
import appstate.AppState
import appstart.AppStartCoordinator
import com.synotec.source.databinding.ActivityNewMainBinding
import dagger.hilt.android.AndroidEntryPoint
import l4.DestinationResolver
import locator.FeatureLocator
import navhost.NavHostViewModel
import detail.DetailViewModel
import detail.LaunchIntent
import detail.NewIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.startup2.MainViewModel
import app.navigation.Navigator
import observer.PermissionObserver
import permission.PermissionEvent
import permission.PermissionViewModel
import preferences.PreferencesManager
import refresh.RefreshNotifier
import splash.SplashAction
import splash.SplashViewModel
import theme.AegColorPalette
import tracking.AnalyticsTracker

/**
 * The main activity hosting the app's screens.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /** The settings, palette and painter the shell styles itself with. */
    val viewModelFactoryHolder = lazy { MainActivityLazyProvider(this, 0)() as AdPainterConfig }

    internal val mainViewModel: MainViewModel by viewModels()

    internal val permissionViewModel: PermissionViewModel by viewModels()

    /** Loads the content behind the start splash. */
    internal val splashViewModel: SplashViewModel by viewModels()

    val detailViewModel: DetailViewModel by viewModels()

    /** Resolves navigation requests; shared with the navigation host fragment. */
    val navigationViewModel: NavHostViewModel by viewModels()

    /**
     * True if the activity is re-initializing after previously being shut down
     * and having saved its state.
     */
    private var restoredFromState: Boolean = false

    /** Flag to track if the activity has been stopped at least once (for returning from background logic). */
    private var stoppedOnce = false

    @Inject
    lateinit var permissionObserver: PermissionObserver

    @Inject
    lateinit var themeManager: AegColorPalette

    @Inject
    lateinit var refreshNotifier: RefreshNotifier

    @Inject
    lateinit var destinationResolver: DestinationResolver

    @Inject
    lateinit var navigationManager: Navigator

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var featureLocator: FeatureLocator

    @Inject
    lateinit var adsProvider: KeywordNormalizer

    @Inject
    lateinit var painter: Painter

    @Inject
    lateinit var alertDialogHelper: DefaultPopupDialog

    @Inject
    lateinit var appStartCoordinator: AppStartCoordinator

    lateinit var binding: ActivityNewMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared in onResume, so it only marks the first start after the activity was recreated
        // from saved state.
        restoredFromState = savedInstanceState != null

        binding = ActivityNewMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Window, container and tab bar colours and the tab font, from the settings.
        MainActivityLazyProvider(this, 1)()

        AppState.isActive = false
        // Added here and removed in onDestroy, so the observer follows exactly one activity
        // instance.
        lifecycle.addObserver(permissionObserver.lifecycleObserver)

        // From API 35 the app bar is padded by the system-bar top inset so its content stays below
        // the status bar; the insets are returned unconsumed so other views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.navHostFragment.setOnApplyWindowInsetsListener(null)
            ViewCompat.setOnApplyWindowInsetsListener(binding.adminAppBarLayout) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(top = systemBars.top)
                insets
            }
        }

        // Runs once now and again whenever a refresh is requested.
        val onRefresh: () -> Unit = { mainViewModel.refresh() }
        refreshNotifier.subscribe(lifecycleScope, onRefresh)
        onRefresh.invoke()

        permissionViewModel.onEvent(PermissionEvent.CHECK)
        // A fresh start asks for the start-up permissions (location granted starts the location SDK).
        if (savedInstanceState == null) appStartCoordinator.requestPermissions(this)
        // The start splash does not load by itself: the activity starts the load and, once the
        // content is ready, lets the shell open the home tab and what the launch intent links to.
        splashViewModel.onAction(SplashAction.Start)
        lifecycleScope.launch {
            BooleanStateObserver(splashViewModel.stateFlow, this@MainActivity, this@MainActivity, true).invokeSuspend()
        }
        lifecycleScope.launch {
            ConnectionStateHandler(splashViewModel.stateFlow, this@MainActivity, this@MainActivity).invokeSuspend()
        }

        // The launch intent is handled once here; intents delivered to an already running instance
        // go through onNewIntent.
        detailViewModel.onEvent(LaunchIntent(intent))
        // Once the shell is ready, the start list built from the kept launch intent opens in order.
        lifecycleScope.launch {
            val launch = detailViewModel.state.first { it.ready }.launchIntent ?: intent
            detailViewModel.openStartList(splashViewModel.startList(launch))
        }
        lifecycleScope.launch {
            mainViewModel.state.collect { }
        }
        lifecycleScope.launch {
            ObserveFlowOnStart(detailViewModel.state, this@MainActivity, this@MainActivity)()
        }
        lifecycleScope.launch {
            ObserveNotificationsOnStart(detailViewModel.state, this@MainActivity, this@MainActivity)()
        }
        lifecycleScope.launch {
            ObserveMainStateOnStart(this@MainActivity)()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(permissionObserver.lifecycleObserver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        detailViewModel.onEvent(NewIntent(intent))
    }

    override fun onResume() {
        super.onResume()
        // Both flags are cleared once the activity is visible, so the next onStart rechecks only
        // if a stop or recreation happened in between.
        restoredFromState = false
        stoppedOnce = false
    }

    override fun onStart() {
        super.onStart()
        // The first start of a fresh launch is skipped because onCreate already sent CHECK;
        // returning from the background or after recreation sends RECHECK.
        if (stoppedOnce || restoredFromState) {
            permissionViewModel.onEvent(PermissionEvent.RECHECK)
        }
    }

    override fun onStop() {
        super.onStop()
        stoppedOnce = true
    }
}
