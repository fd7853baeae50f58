/*
 * Builds the serial descriptor of a polymorphic serializer with two elements: a string "type" and
 * a contextual "value" named after the base class.
 */
package builders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Descriptor builders chosen by [kind]; kind 9 describes [target], a polymorphic serializer: a type name and a value. */
@OptIn(InternalSerializationApi::class)
class BuilderAction(private val kind: Int, private val target: Any?) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // The target must be a PolymorphicSerializer, or this cast throws a ClassCastException;
        // kind is not read here.
        val serializer = target as PolymorphicSerializer<*>
        builder.element("type", String.serializer().descriptor)
        // For a base class named Event, the value's serial name is
        // kotlinx.serialization.Polymorphic<Event>.
        builder.element(
            "value",
            buildSerialDescriptor("kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL)
        )
    }
}
