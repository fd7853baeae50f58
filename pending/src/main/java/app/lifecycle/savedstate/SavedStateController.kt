/*
 * Lets the controller attach to its owner only once, and only while the owner's lifecycle is still
 * INITIALIZED. performAttach runs onAttach, adds a TaggedObserver to the lifecycle, then sets
 * attached.
 */
package app.lifecycle.savedstate

import app.components.SavedStateOwner
import app.observers.TaggedObserver
import app.state.SavedStateRegistry
import app.tasks.LambdaDispatcher
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.util.LinkedHashMap

class SavedStateController(
    private val owner: SavedStateOwner,
    private val onAttach: LambdaDispatcher,
) {
    val registry: SavedStateRegistry = SavedStateRegistry()

    private var restoredState: Bundle? = null

    var restored = false

    private val providers = LinkedHashMap<String, Any>()

    private var attached = false

    private var canRestore = true

    fun performAttach() {
        if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        onAttach()
        owner.lifecycle.addObserver(
            TaggedObserver(3, this)
        )
        // Set last, so if onAttach or addObserver throws, the controller stays unattached.
        attached = true
    }
}
