/*
 * Restores the registry's auto-recreated components once the owner is created: their class names
 * come from the restored bundle, and each one is built through its no-argument constructor and
 * handed the owner.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * When [owner] is created, re-creates the classes registered with its saved-state registry to run on its next
 * re-creation (`runOnNextRecreation`), then stops observing.
 */
class Observer(private val owner: SavedStateRegistryOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any other first event throws IllegalStateException.
        check(event == Lifecycle.Event.ON_CREATE) { "Next event must be ON_CREATE" }
        source.lifecycle.removeObserver(this)
        // No restored state under this key means there is nothing to rebuild.
        val state = owner.savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter") ?: return
        val classes = checkNotNull(state.getStringArrayList("classes_to_restore")) {
            "Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\""
        }
        for (name in classes) {
            // The class is loaded without being initialized, and asSubclass throws if it is not an
            // AutoRecreated.
            val type = Class.forName(name, false, Observer::class.java.classLoader)
                .asSubclass(SavedStateRegistry.AutoRecreated::class.java)
            // Made accessible so that private constructors work too.
            type.getDeclaredConstructor().apply { isAccessible = true }.newInstance().onRecreated(owner)
        }
    }
}
