package splash

import com.synotec.source.feature.startup.SplashFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Hilt's injector for the splash fragment (whose Hilt code is merged into it). */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface SplashFragmentInjector {
    fun injectSplashFragment(fragment: SplashFragment)
}
