package app.schedule.ui

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to [function] ([kind] names the screen). */
class FunctionObserver<T>(private val kind: Int, private val function: (T) -> Any?) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
