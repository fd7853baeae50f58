/*
 * Navigation handler for the app-update flow. An AppUpdateNavigationRequest maps to a
 * ScreenDestination with a fixed id and an empty Bundle, and any other action maps to null. The
 * parameter-based handle always returns null, and createGraph inflates a fixed graph resource
 * through the host fragment's navigation inflater.
 */
package app.sync5;

import android.os.Bundle;

import androidx.navigation.NavGraph;

import com.synotec.core.features.navigation.types.NavigationParams;
import com.synotec.core.features.navigation.types.NavigationType;
import com.synotec.presents.data.model.Item;
import com.synotec.source.feature.navigation.AegNavHostFragment;

import action.NavAction;
import androidx.navigation.NavOptions;
import app.update2.AppUpdateNavigationRequest;
import handler.NavigationHandler;
import navresult.ScreenDestination;

import kotlin.coroutines.Continuation;

public final class AppUpdateRoute implements NavigationHandler {
    @Override // handler.NavigationHandler
    public final Object handle(NavAction navAction, Continuation continuation) {
        // Any other action, and null, gives null, because instanceof is false for both.
        if (!(navAction instanceof AppUpdateNavigationRequest)) {
            return null;
        }
        // A new empty Bundle is made on each call, so no arguments reach the destination and no
        // Bundle is shared between calls.
        return new ScreenDestination(2131427503, new Bundle(), null);
    }

    @Override // handler.NavigationHandler
    public final Object handle(NavOptions navEntry, NavigationParams navigationParams, NavigationType navigationType, Item item, Continuation continuation) {
        // Requests that arrive with options, params, type and item never produce a destination
        // here.
        return null;
    }

    @Override // handler.NavigationHandler
    public final NavGraph createGraph(AegNavHostFragment aegNavHostFragment) {
        // aegNavHostFragment must not be null, and the graph always comes from the same fixed
        // resource id.
        return aegNavHostFragment.navState().getNavInflater().inflate(2131886083);
    }
}
