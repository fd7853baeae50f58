package builders

import enums.EnumValueSerializer
import enums.GeneratedDescriptor

/** Adds the elements of [target] (kind 17: an enum serializer's constants, by name). */
class BuilderLambda(private val kind: Int, private val target: Any?) : (GeneratedDescriptor) -> Unit {
    override fun invoke(descriptor: GeneratedDescriptor) {
        (target as EnumValueSerializer).values.forEach { descriptor.addElement(it.name, false) }
    }
}
