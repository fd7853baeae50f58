package builder

import descriptors.Descriptor
import enums.GeneratedDescriptor

/** A descriptor named [name] of [kind], its elements added by [builder]. */
fun buildDescriptor(name: String, kind: Any, typeParameters: Array<Descriptor>, builder: (GeneratedDescriptor) -> Unit): Descriptor =
    GeneratedDescriptor(name, kind).also(builder)
