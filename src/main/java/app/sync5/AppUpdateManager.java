/*
 * On construction, starts an AppUpdater coroutine and exposes AppUpdateRoute as its navigation
 * handler. The coroutine runs on the IO dispatcher inside a new scope built on Default. getName
 * always returns "AppUpdate".
 */
package app.sync5;

import app.core.Dispatcher;
import app.flags.AppFeatureHelper;
import app.update.AppUpdater;
import app.update.UpdateRepository;

import handler.NavigationHandler;
import handler.NavigationHandlerHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AppUpdateManager implements NavigationHandlerHolder {

    public final AppUpdateRoute route;

    public final UpdateRepository updateRepository;

    public final Dispatcher dispatcher;

    public AppUpdateManager(AppUpdateRoute appUpdateRoute, AppFeatureHelper appFeatureHelper, UpdateRepository updateRepository, Dispatcher dispatcher) {
        // The fields are assigned before the launch, so AppUpdater, which receives this object,
        // finds route, updateRepository and dispatcher already set.
        this.route = appUpdateRoute;
        this.updateRepository = updateRepository;
        this.dispatcher = dispatcher;
        // The scope is stored in no field, and the appFeatureHelper argument is not kept either.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        // The IO dispatcher given as context overrides the scope's Default dispatcher for this
        // job. Each AppUpdateManager instance starts one job.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AppUpdater(this, null));
    }

    @Override // handler.NavigationHandlerHolder
    public final NavigationHandler handler() {
        return this.route;
    }

    public final String getName() {
        return "AppUpdate";
    }
}
