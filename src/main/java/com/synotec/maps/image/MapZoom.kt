package com.synotec.maps.image

import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/** A zoom button's touch: on release the map zooms in (or out) by a factor of two around its centre. */
fun scaleMapOnTouchListener(event: MotionEvent, map: SubsamplingScaleImageView, zoomIn: Boolean): Boolean {
    if (event.action != MotionEvent.ACTION_UP || !map.isReady) return true
    // As the view limits its own scale: the maximum wins over a larger minimum (a small image in a large view).
    val scale = (if (zoomIn) map.scale * 2 else map.scale / 2).coerceAtLeast(map.minScale).coerceAtMost(map.maxScale)
    map.animateScaleAndCenter(scale, map.center)?.start()
    return true
}
