package scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/** Slides a screen's top bars out of sight while its list scrolls down, and back when it scrolls up. */
class TopBarsScrollManager @Inject constructor() {
    fun register(id: Int, list: RecyclerView, bars: List<View>) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy == 0) return
                bars.filter { it.visibility == View.VISIBLE }.forEach { bar ->
                    bar.translationY = if (dy > 0 && recyclerView.canScrollVertically(-1)) -bar.height.toFloat() else 0f
                }
            }
        })
    }
}
