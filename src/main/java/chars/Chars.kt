package chars

/** Whether [c] is a Unicode space character. */
fun isSpaceChar(c: Char): Boolean = Character.isSpaceChar(c)
