package splash

import appstart.AppStartCoordinator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Hilt's injector for the start-up permission request (whose Hilt code is merged into it): its coordinator. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface AppStartPermissionsRequestFragmentInjector {
    fun appStartCoordinator(): AppStartCoordinator
}
