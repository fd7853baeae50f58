/*
 * Runs at the end of the refresh circle's animations on a SwipeRefreshLayout by reaching directly
 * into the layout's members. Start and repeat callbacks act only in mode 0, and they lead to empty
 * hooks. On end, mode 0 either starts B or calls the layout's f(). When it starts B and G is set,
 * it also reloads a MixedMenuFragment's menu off the main thread. Other modes chain a 150 ms
 * RefreshAnimation of mode 1 onto v.
 */
package app.ui.refresh

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listeners.ChipCheckedListener
import com.synotec.source.databinding.FragmentMixedMenuBinding
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import kotlinx.coroutines.launch

/**
 * AnimationListener of the refresh circle. In mode 0 it starts the progress spinner and
 * triggers the refresh once the circle has moved into place, or resets the layout when
 * it is no longer refreshing. Any other mode starts the scale-down animation.
 */
internal class SwipeRefreshAnimationListener(
    private val refreshLayout: SwipeRefreshLayout,
    private val mode: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        when (mode) {
            0 -> onRefreshAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        when (mode) {
            0 -> onRefreshAnimationRepeat(animation)
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        when (mode) {
            0 -> {
                if (refreshLayout.f) {
                    refreshLayout.B.alpha = 255
                    refreshLayout.B.start()
                    if (refreshLayout.G) {
                        // This runs only when e is non-null. e must be a ChipCheckedListener that
                        // holds a MixedMenuFragment and a FragmentMixedMenuBinding, because each
                        // as-cast below throws ClassCastException otherwise.
                        refreshLayout.e?.let { listener ->
                            val refreshListener = listener as ChipCheckedListener
                            val fragment = refreshListener.fragment as MixedMenuFragment
                            val binding = refreshListener.binding as FragmentMixedMenuBinding
                            // reloadMenu runs on the default dispatcher inside the fragment's
                            // lifecycleScope, so it is cancelled if the fragment's lifecycle is
                            // destroyed first.
                            fragment.lifecycleScope.launch(fragment.dispatchersProvider.default) {
                                fragment.reloadMenu(binding)
                            }
                        }
                    }
                    refreshLayout.p = refreshLayout.v.top
                } else {
                    refreshLayout.f()
                }
            }

            else -> with(refreshLayout) {
                // v's listener is detached and its current animation cleared before D starts, so D
                // replaces whatever v was running.
                D = RefreshAnimation(this, 1).apply { setDuration(150L) }
                v.animationListener = null
                v.clearAnimation()
                v.startAnimation(D)
            }
        }
    }

    private fun onRefreshAnimationStart(animation: Animation?) {}
    private fun onRefreshAnimationRepeat(animation: Animation?) {}
    private fun onScaleDownAnimationStart(animation: Animation?) {}
    private fun onScaleDownAnimationRepeat(animation: Animation?) {}
}
