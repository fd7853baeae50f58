/*
 * A MutableLiveData whose mode is fixed at construction. In mode 0, store holds an AtomicBoolean
 * that setValue and postValue raise. observe wraps each observer so that a delivery reaches it
 * only if that delivery lowers the flag. In mode 1, calls pass straight through to
 * MutableLiveData.
 */
package app.startup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.arch.core.internal.SafeIterableMap
import app.logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

open class TrackingLiveData : MutableLiveData<Any?> {

    private object Mode {

        const val DEFAULT = 0

        const val WRAPPING = 1
    }

    val mode: Int

    var store: Any? = null

    /** [store] in the default mode: the flag that a value waits to be handed on (LambdaDispatcher kind 4 reads it). */
    val pending: Any? get() = store

    constructor(mode: Int) : super() {
        this.mode = mode
        store = if (mode == Mode.WRAPPING) SafeIterableMap<Any?, Any?>() else AtomicBoolean(false)
    }

    /** Construct an instance holding [data]. */
    constructor(data: Any?) : super(data) {
        mode = Mode.WRAPPING
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) =
        when (mode) {
            Mode.DEFAULT -> {
                if (hasActiveObservers()) {
                    Logger.instance.logWarning("Multiple observers registered but only one will be notified of changes.")
                }
                super.observe(owner) { value ->
                    if ((store as AtomicBoolean).compareAndSet(true, false)) {
                        observer.onChanged(value)
                    }
                }
            }

            else -> {
                super.observe(owner, observer)
            }
        }

    override fun setValue(value: Any?) {
        // The flag must be raised before super.setValue, because setValue dispatches at once and
        // the wrapper has to find the flag true.
        if (mode == Mode.DEFAULT) {
            (store as AtomicBoolean).set(true)
            super.setValue(value)
        } else {
            super.setValue(value)
        }
    }

    override fun postValue(value: Any?) {
        if (mode == Mode.DEFAULT) {
            (store as AtomicBoolean).set(true)
            super.postValue(value)
        } else {
            super.postValue(value)
        }
    }
}
