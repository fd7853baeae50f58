package validation

import descriptors.Descriptor
import descriptors.SealedKind
import json.JsonFormat

/** A sealed descriptor's elements (type and value) take no alternative names in [format]. */
fun checkDescriptor(descriptor: Descriptor, format: JsonFormat) =
    require(descriptor.kind() != SealedKind) { "$descriptor is sealed: its elements have no names to map" }
