/*
 * A scoped component built on an AppComponent. It keeps that component, its module and its
 * settings factory, creates four providers at construction, and builds the featureFlags map and a
 * Painter on demand. createTutorialConfig reads the app component's providers, so both components
 * share those bindings.
 */
package app.injection

import app.components.RouteComponent
import app.components.ServiceComponent
import app.data.KeywordNormalizer
import app.feature.FeatureComponent
import app.generated.ProviderComponent
import app.viewmodel.ComponentManager
import app.lifecycle.ViewModelComponent
import app.richcontent2.Painter
import app.presents.home.AegColorPalette
import app.settings.SettingsFactory
import app.startup.StartupComponent
import app.theme2.FontsProvider

class ScopedComponent(
    val appComponent: AppComponent,
    val module: ComponentDependencies,
    val settingsFactory: SettingsFactory
) : StartupComponent,
    FeatureComponent,
    ComponentManager,
    ViewModelComponent,
    RouteComponent,
    ServiceComponent,
    ProviderComponent {

    val self: ScopedComponent = this

    /**
     * Each provider wraps a SwitchingProvider given both components, its binding index and 0. They
     * are declared in the order 0, 1, 3, 2, and only the index tells them apart.
     */
    val provider0: Pc.d_2 = Pc.b_2.a(SwitchingProvider(appComponent, this, 0, 0))

    val provider1: Pc.d_2 = Pc.b_2.a(SwitchingProvider(appComponent, this, 1, 0))

    val provider3: Pc.d_2 = Pc.b_2.a(SwitchingProvider(appComponent, this, 3, 0))

    val provider2: Pc.d_2 = Pc.b_2.a(SwitchingProvider(appComponent, this, 2, 0))

    // Keys are class names that are looked up by name.
    override fun featureFlags(): Pc.c_2 {
        // The 30 passed here and to J.l0_2 equals the number of k calls below. Every key maps to
        // the same true value before builder.c() produces the map wrapped in Pc.c_2.
        Qa.b_2.p(30, "expectedSize")
        val builder = J.l0_2(30)
        val enabled = true
        builder.k("J7.l", enabled)
        builder.k("j4.a", enabled)
        builder.k("u5.p", enabled)
        builder.k("F5.c", enabled)
        builder.k("v8.e", enabled)
        builder.k("c8.b", enabled)
        builder.k("H6.g", enabled)
        builder.k("M3.d", enabled)
        builder.k("K6.g", enabled)
        builder.k("J6.w", enabled)
        builder.k("U4.h0", enabled)
        builder.k("Y6.o", enabled)
        builder.k("t5.w", enabled)
        builder.k("T4.d", enabled)
        builder.k("i7.z", enabled)
        builder.k("E7.s", enabled)
        builder.k("v7.G", enabled)
        builder.k("w7.j", enabled)
        builder.k("v8.o", enabled)
        builder.k("W7.v", enabled)
        builder.k("x7.n", enabled)
        builder.k("H4.b", enabled)
        builder.k("H7.l", enabled)
        builder.k("n7.B", enabled)
        builder.k("t7.o", enabled)
        builder.k("I7.A", enabled)
        builder.k("i6.s", enabled)
        builder.k("K7.k", enabled)
        builder.k("u7.s", enabled)
        builder.k("L8.f", enabled)
        val map: Ya.m = builder.c()
        return Pc.c_2(map)
    }

    /**
     * Returns a new Painter on every call, filled by property assignment from three AppComponent
     * providers, each cast to its expected type.
     */
    override fun createTutorialConfig(): Painter {
        val colorPalette = appComponent.colorPalette.get() as AegColorPalette
        val fonts = appComponent.fontsProvider.get() as FontsProvider
        val adsProvider = appComponent.adsProvider.get() as KeywordNormalizer
        val painter = Painter()
        painter.colorPalette = colorPalette
        painter.fonts = fonts
        painter.adsProvider = adsProvider
        return painter
    }
}
