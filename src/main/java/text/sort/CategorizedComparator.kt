/*
 * Sorts strings character by character, ignoring case. A character's category (letter or
 * whitespace, digit, special) decides first, using a subclass's rank; the character code decides
 * next. Where one string is a prefix of the other, the shorter one sorts first.
 */
package text.sort

import chars.isSpaceChar
import util.isLetterChar

abstract class CategorizedComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        var li = 0
        var ri = 0
        while (li < first.length && ri < second.length) {
            val a = first[li++].lowercaseChar()
            val b = second[ri++].lowercaseChar()
            val ca = categorize(a)
            val cb = categorize(b)
            // Example with letters first: "a1" and "a!" differ at index 1; a digit ranks 1 and a
            // special character ranks 2, so "a1" sorts first.
            if (ca != cb) return rank(ca) - rank(cb)
            if (a != b) return a.compareTo(b)
        }
        // Case is ignored, so "Ab" and "ab" compare as 0.
        return first.length.compareTo(second.length)
    }

    abstract fun rank(category: CharCategory): Int

    companion object {
        @JvmStatic
        fun categorize(c: Char): CharCategory = when {
            isLetterChar(c) || isSpaceChar(c) -> CharCategory.LETTER_OR_WHITESPACE
            c.isDigit() -> CharCategory.DIGIT
            else -> CharCategory.SPECIAL
        }
    }
}
