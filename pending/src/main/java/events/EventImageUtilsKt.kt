// These lines of the first commit's events/EventImageUtilsKt.kt wait here; the rest of the file (scaleMultiplier,
// findTodayHeader, isLandscape) is built at src/main/java/events/EventImageUtilsKt.kt.
// - ShowImageOverlay calls app/compose/EventCardContent.kt, which waits in pending: it is Compose compiler output
//   (explicit Composer/changed arguments that Kotlin source can't make).
// - isSpecialBuiltinMember is kotlin-reflect's own code (its special built-in members check) over its internal
//   descriptors under shrunk names (je.d_2, se.f_2, Oe.e_2, ge.i_2): no public kotlin-reflect class serves them.
// - readFully extends ktor-io 2's Buffer (Ad.b_2: its memory, read and write positions), which ktor-io 3 no longer has.
package events

@Composable
fun ShowImageOverlay(
    imageUrl: String,
    caption: String?,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Long,
    cornerRadius: Int
) {
    // Both states are remembered, so zoom and pan survive recomposition but reset when the overlay
    // leaves composition.
    val scale = remember { mutableFloatStateOf(0.91f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        EventCardContent(
            backgroundColor,
            cornerRadius,
            imageUrl,
            caption,
            scale,
            offset,
            onClose,
        )
    }
}


/** Whether the member itself or one of the members it overrides belongs to the special built-in set. */
fun isSpecialBuiltinMember(callableMemberDescriptor: d_2): Boolean {
    // A name outside f_2.d rules the member out before any recursion over s().
    if (callableMemberDescriptor.getName() !in f_2.d) return false
    if (e_2.c(callableMemberDescriptor) in f_2.c && callableMemberDescriptor.A0().isEmpty()) return true
    if (!i_2.A(callableMemberDescriptor)) return false
    return callableMemberDescriptor.s().any { isSpecialBuiltinMember(it) }
}


@Throws(EOFException::class)
fun b_2.readFully(destination: ByteArray, offset: Int, length: Int) {
    val readPosition = b
    // Throws before copying, so destination stays untouched when fewer than length bytes lie
    // between b and c.
    if (c - readPosition < length) {
        throw EOFException("Not enough bytes to read a byte array of size $length.")
    }
    val memory = a
    // A writable array-backed buffer is copied straight from its array. Otherwise duplicate() is
    // read, so the position of memory itself does not move.
    if (memory.hasArray() && !memory.isReadOnly) {
        // arrayOffset is added because the buffer may start partway into its backing array.
        System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
    } else {
        memory.duplicate().apply { position(readPosition) }.get(destination, offset, length)
    }
    c(length)
}
