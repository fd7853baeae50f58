package arrays

object ArrayCopies {
    /** Copies source[startIndex until endIndex] into destination at destinationOffset (overlap allowed). */
    fun copyInto(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) =
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}
