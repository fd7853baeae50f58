package enums

import descriptors.Descriptor
import descriptors.EnumKind

/** A descriptor built element by element. */
open class GeneratedDescriptor(private val name: String, private val kind: Any) : Descriptor {
    private val names = ArrayList<String>()
    private val annotations = ArrayList<List<Annotation>>()

    fun addElement(name: String, optional: Boolean, elementAnnotations: List<Annotation> = emptyList()) {
        names.add(name)
        annotations.add(elementAnnotations)
    }

    override fun kind() = kind
    override fun elementCount() = names.size
    override fun elementName(index: Int) = names[index]
    override fun elementAnnotations(index: Int) = annotations[index]
    override fun toString() = names.joinToString(", ", "$name(", ")")
}

/** An enum's descriptor, one element per constant. */
class EnumElementsDescriptor(name: String, size: Int) : GeneratedDescriptor(name, EnumKind)

/** Serializes the constants [values], described by [descriptorOverride] when given. */
class EnumValueSerializer(val values: Array<out Enum<*>>, val descriptorOverride: Descriptor? = null)
