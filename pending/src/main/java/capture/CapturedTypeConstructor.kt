/*
 * Stands for the type captured from one in or out projection: it has no parameters, no declaration
 * and cannot be written, and its single supertype comes from the projection's kind.
 */
package capture

import builtins.KotlinBuiltIns
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor
import supertypes.TypeConstructorSupertypes
import types.KotlinType
import types.TypeProjection
import types.Variance

class CapturedTypeConstructor(
    override val projection: TypeProjection
) : ProjectedTypeConstructor {

    var constructorSupertypes: TypeConstructorSupertypes? = null

    init {
        // Checked only when JVM assertions are enabled.
        assert(projection.projectionKind != Variance.INVARIANT)
    }

    /**
     * The builtins come from the projected type's own constructor.
     */
    override fun getBuiltIns(): KotlinBuiltIns = projection.type.constructor.builtIns

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun toString(): String = "CapturedTypeConstructor($projection)"

    /**
     * An out projection of T gives T as the supertype. An in projection has no upper bound, so
     * nullable Any is used.
     */
    override fun getSupertypes(): Collection<KotlinType> {
        return listOf(
            if (projection.projectionKind == Variance.OUT_VARIANCE) projection.type
            else getBuiltIns().nullableAnyType
        )
    }

    override fun isDenotable(): Boolean = false

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null
}
