package ui.ads

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.data.KeywordNormalizer
import app.settings.ClampUtils
import app.settings.ForceTransparentTopBarsOnScrollTopSetting

/**
 * Tracks, per id, whether a list is scrolled to its top.
 *
 * Listeners are only attached while [ForceTransparentTopBarsOnScrollTopSetting] is enabled.
 */
class AdsScrollController(val adsProvider: KeywordNormalizer) {

    /**
     * Starts empty, so an id with no entry reads as null.
     */
    val visibilityState: MutableLiveData<Map<Int, Boolean>> = MutableLiveData(emptyMap())
    val scrollState: MutableLiveData<Map<Int, Boolean>> get() = visibilityState

    fun attachScrollListener(id: Int?, recyclerView: RecyclerView, groups: List<ViewGroup?>) {
        if (ClampUtils.getSettingValue(
                adsProvider,
                ForceTransparentTopBarsOnScrollTopSetting.INSTANCE, null
            ).toBoolean()
        ) {
            recyclerView.addOnScrollListener(
                ScrollVisibilityListener(groups) {
                    // With a null id, the groups are still updated but no state is recorded.
                    if (id != null) {
                        setAdVisible(id, it)
                    }
                }
            )
        }
    }

    /**
     * Attaches a scroll change listener to [view] that reports its top state for [id].
     */
    /** [attachScrollListener] of [moduleId]'s [recyclerView] with its [topBars]. */
    fun attach(moduleId: Int?, recyclerView: RecyclerView, topBars: List<ViewGroup?>) = attachScrollListener(moduleId, recyclerView, topBars)

    /** [attachScrollChangeListener] of [adsId]'s [foregroundView] with its top bars ([transitionView]). */
    fun attach(adsId: Int, foregroundView: View, transitionView: List<ViewGroup?>) =
        attachScrollChangeListener(adsId, foregroundView, transitionView)

    fun attachScrollChangeListener(id: Int, view: View, groups: List<ViewGroup?>) {
        if (ClampUtils.getSettingValue(
                adsProvider,
                ForceTransparentTopBarsOnScrollTopSetting.INSTANCE, null
            ).toBoolean()
        ) {
            view.setOnScrollChangeListener(
                ScrollChangeListener(groups) { setAdVisible(id, it) }
            )
        }
    }

    fun setAdVisible(id: Int, visible: Boolean) {
        // Writes only on a change. onScrolled fires on every scroll step, so most reports are
        // skipped. An id's first report always differs from the missing (null) entry.
        if (visibilityState.value?.get(id) != visible) {
            visibilityState.value = visibilityState.value?.plus(mapOf(id to visible))
        }
    }
}
