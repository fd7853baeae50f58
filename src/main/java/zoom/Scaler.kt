package zoom

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/** Zooms the image map [scaleView]. */
class Scaler(val scaleView: SubsamplingScaleImageView)
