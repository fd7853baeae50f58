package height

/** Takes a web page's content height, in CSS pixels. */
fun interface HeightReceiver {
    fun onHeight(height: Int)
}
