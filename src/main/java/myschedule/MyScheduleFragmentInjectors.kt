package myschedule

import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The fragment component's injector of my schedule's grid (BaseScheduleFragment variant 2). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface MyScheduleGridFragmentInjector {
    fun injectMyScheduleGridFragment(fragment: MyScheduleGridFragment)
}

/** The fragment component's injector of my schedule's list (BaseScheduleFragment variant 3). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface MyScheduleListFragmentInjector {
    fun injectMyScheduleListFragment(fragment: MyScheduleListFragment)
}
