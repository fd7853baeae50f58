package app.sync5;

import Af.e_2;
import Af.f_2;

import app.core.Dispatcher;
import app.flags.AppFeatureHelper;
import app.navigation.NavigationFeature;
import app.navigation.NavigationHandler;
import app.update.UpdateRepository;

import tf.D_2;
import tf.N_2;

/**
 * Navigation feature for app updates. Its handler is the route passed in.
 */
public final class AppUpdateManager implements NavigationFeature {

    public final AppUpdateRoute route;

    public final UpdateRepository updateRepository;

    public final Dispatcher dispatcher;

    public AppUpdateManager(AppUpdateRoute appUpdateRoute, AppFeatureHelper appFeatureHelper, UpdateRepository updateRepository, Dispatcher dispatcher) {
        this.route = appUpdateRoute;
        this.updateRepository = updateRepository;
        this.dispatcher = dispatcher;
        // Each instance launches AppUpdater in a fresh scope right after its fields are set, so
        // creating a manager starts work.
        yf.c_2 scope = D_2.c(D_2.d());
        f_2 scheduler = N_2.a;
        D_2.A(scope, e_2.f, null, new AppUpdater(this, null), 2);
    }

    @Override // app.navigation.NavigationFeature
    public final NavigationHandler getHandler() {
        return this.route;
    }

    @Override // app.navigation.NavigationFeature
    public final String getName() {
        // Fixed feature name, the same for every instance.
        return "AppUpdate";
    }
}
