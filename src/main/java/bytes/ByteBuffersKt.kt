/*
 * Holds a shared empty buffer and copyBytes, which copies length bytes between absolute offsets of
 * two buffers. Neither buffer's own position or limit is moved.
 */
package bytes

import java.nio.ByteBuffer
import java.nio.ByteOrder

val emptyBuffer: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

fun copyBytes(
    buffer: ByteBuffer,
    destination: ByteBuffer,
    offset: Int,
    length: Int,
    destinationOffset: Int,
) {
    // Fast path: both buffers expose writable backing arrays.
    if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
        System.arraycopy(
            buffer.array(),
            buffer.arrayOffset() + offset,
            destination.array(),
            destination.arrayOffset() + destinationOffset,
            length
        )
        return
    }
    // The copy works on duplicates, which share content but keep their own position and limit. For
    // example, offset 4 and length 8 reads bytes 4 through 11.
    val source = buffer.duplicate()
    source.position(offset)
    source.limit(offset + length)
    val target = destination.duplicate()
    target.position(destinationOffset)
    target.put(source)
}
