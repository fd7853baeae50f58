package polymorphic

import enums.GeneratedDescriptor

/** A sealed class's serializer: the subclass name and the value. */
class PolymorphicValueSerializer

/** Adds a polymorphic value's two elements, its type and its value. */
class PolymorphicDescriptorBuilder(private val serializer: PolymorphicValueSerializer, private val kind: Int) :
    (GeneratedDescriptor) -> Unit {
    override fun invoke(descriptor: GeneratedDescriptor) {
        descriptor.addElement("type", false)
        descriptor.addElement("value", false)
    }
}
