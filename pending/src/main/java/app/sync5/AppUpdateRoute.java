package app.sync5;

import C2.E_2;
import C2.z_2;

import android.os.Bundle;

import com.synotec.core.features.navigation.types.NavigationParams;
import com.synotec.core.features.navigation.types.NavigationType;
import com.synotec.presents.data.model.Item;
import com.synotec.source.feature.navigation.AegNavHostFragment;

import app.navigation.NavigationHandler;
import app.navigation.action.NavAction;
import app.navigation.action.NavDestination;
import app.update2.AppUpdateNavigationRequest;

import Ld.Continuation;

/**
 * Navigation handler for app update requests. Only AppUpdateNavigationRequest produces a
 * destination.
 */
public final class AppUpdateRoute implements NavigationHandler {
    @Override // app.navigation.NavigationHandler
    public final Object createNavigationEntry(NavAction navAction, Continuation continuation) {
        // Any other action gets null.
        if (!(navAction instanceof AppUpdateNavigationRequest)) {
            return null;
        }
        // A matching request always maps to the same destination with an empty Bundle. Nothing
        // from the request is forwarded.
        return new NavDestination(2131427503, new Bundle(), null);
    }

    @Override // app.navigation.NavigationHandler
    public final Object resolveNavigationParams(E_2 navEntry, NavigationParams navigationParams, NavigationType navigationType, Item item) {
        // This route derives no parameters. The result is always null, whatever is passed.
        return null;
    }

    @Override // app.navigation.NavigationHandler
    public final z_2 resolveNavHost(AegNavHostFragment aegNavHostFragment) {
        return aegNavHostFragment.h().b().b(2131886083);
    }
}
