package descriptors

/** A serial descriptor: its kind and its named elements with their annotations. */
interface Descriptor {
    fun kind(): Any
    fun elementCount(): Int
    fun elementName(index: Int): String
    fun elementAnnotations(index: Int): List<Annotation>
}

object EnumKind
object SealedKind
object StringKind
