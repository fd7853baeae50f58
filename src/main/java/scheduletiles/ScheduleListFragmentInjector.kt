package scheduletiles

import com.synotec.source.feature.schedule.list.ScheduleListFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The fragment component's injector of the schedule list (BaseScheduleFragment variant 1). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ScheduleListFragmentInjector {
    fun injectScheduleListFragment(fragment: ScheduleListFragment)
}
