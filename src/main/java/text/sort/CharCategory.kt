package text.sort

/** The kind of a character, for ordering names. */
enum class CharCategory { LETTER_OR_WHITESPACE, DIGIT, SPECIAL }
