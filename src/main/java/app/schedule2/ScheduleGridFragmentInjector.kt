package app.schedule2

import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The fragment component's injector of the schedule grid (BaseScheduleFragment variant 0). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ScheduleGridFragmentInjector {
    fun injectScheduleGridFragment(fragment: ScheduleGridFragment)
}
