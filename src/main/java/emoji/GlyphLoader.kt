/*
 * Wraps the process-wide EmojiCompat so callers can read its load state and register a callback
 * for when loading ends.
 */
package emoji

import androidx.emoji2.text.EmojiCompat

/** The process's emoji loader ([EmojiCompat]). */
class GlyphLoader private constructor(private val compat: EmojiCompat) {
    fun loadState(): Int = compat.loadState

    fun registerCallback(callback: EmojiCompat.InitCallback) = compat.registerInitCallback(callback)

    companion object {
        // Each call builds a new wrapper around the single EmojiCompat.get() instance.
        fun instance(): GlyphLoader = GlyphLoader(EmojiCompat.get())
    }
}
