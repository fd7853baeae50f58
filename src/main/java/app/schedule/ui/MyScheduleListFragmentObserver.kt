/*
 * Passes each list state from the fragment's schedule view model to setListStateEntry, together
 * with the item and bundle given at construction. observe suspends its caller until the fragment's
 * lifecycle is destroyed, so it must be started from a coroutine.
 */
package app.schedule.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.my.MyScheduleListFragment

class MyScheduleListFragmentObserver(
		private val fragment : MyScheduleListFragment,
		private val item : Item,
		private val bundle : Bundle?) {

	// Collects the list state only while the fragment is at least STARTED
	suspend fun observe() {
		fragment.scheduleViewModel.listStateHolder.stateFlow()
				.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
				.collect { fragment.setListStateEntry(it, item, bundle) }
	}
}
