/*
 * Supplies the category ranks for CategorizedComparator. Rank 0 orders letters, digits, then
 * special characters; any other value orders digits, special characters, then letters, so
 * DIGITS_FIRST puts "9" before "a".
 */
package text.sort

class CategoryOrder(
    val rank: Int
) : CategorizedComparator() {
    override fun rank(category: CharCategory): Int = when (rank) {
        0 -> when (category) {
            CharCategory.LETTER_OR_WHITESPACE -> 0
            CharCategory.DIGIT -> 1
            CharCategory.SPECIAL -> 2
        }
        else -> when (category) {
            CharCategory.DIGIT -> 0
            CharCategory.SPECIAL -> 1
            CharCategory.LETTER_OR_WHITESPACE -> 2
        }
    }

    companion object {
        @JvmField
        val LETTERS_FIRST: CategoryOrder = CategoryOrder(0)
        @JvmField
        val DIGITS_FIRST: CategoryOrder = CategoryOrder(1)

        /** The order a sort takes when its caller names none: letters first. */
        @JvmField
        val DEFAULT: CategoryOrder = LETTERS_FIRST
    }
}
