package com.synotec.maps.image

import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/** A zoom button's touch: on release the map zooms in (or out) by a factor of two around its centre. */
fun scaleMapOnTouchListener(event: MotionEvent, map: SubsamplingScaleImageView, zoomIn: Boolean): Boolean {
    if (event.action != MotionEvent.ACTION_UP || !map.isReady) return true
    val scale = (if (zoomIn) map.scale * 2 else map.scale / 2).coerceIn(map.minScale, map.maxScale)
    map.animateScaleAndCenter(scale, map.center)?.start()
    return true
}
