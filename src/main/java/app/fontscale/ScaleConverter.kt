package app.fontscale

/** Converts between font sizes in sp and in dp (FontScaleConverter implements it). */
interface ScaleConverter {
    fun spToDp(sp: Float): Float
    fun dpToSp(dp: Float): Float
}
