// These cases of the first commit's app/schedule2/DispatchingLambda.kt wait here; the rest of the file (the fragments'
// arguments suppliers and kind 15, kotlin-reflect's TypeProjection.type) is built at
// src/main/java/app/schedule2/DispatchingLambda.kt. The others are kotlin-reflect's own lambdas under the decompiler's
// made-up names:
// - kind 13 (DescriptorRendererOptionsImpl's copy): builds each option through the class's private property()
//   (`options.OptionValue`, its anonymous ObservableProperty).
// - kind 18: GivenFunctionsMemberScope's private createFakeOverrides with its anonymous override strategy
//   (`scopes.SupertypeMemberCollector`).
// - kind 25: reads `com.google.firebase.messaging.u_2.h`, an R8 merge that no file or jar identifies.
// - kinds 16, 19, 20, 23, 26, 27: `UnsupportedTarget`, `Substitutor`, `DelegatingScope.adapt`, `ClassIndexHolder.index`,
//   `DeserializedScope.optionalNames`/`members`, `DeserializedTypeParameter.context`: no kotlin-reflect public member
//   is identified for them.
package app.schedule2

class DispatchingLambda {
    fun invoke(): Any? {
        when (kind) {
            13 -> {
                // Builds a new locked Options derived from the owner's current options; the
                // owner's own options object is not modified.
                val klass = OptionChanges.CHANGE
                val c = target as OptionsOwner
                val ctx = c.options
                val direct = Options()
                // Copy every option value into a fresh options object, then apply the changes and lock it
                for (f in Options::class.java.declaredFields) {
                    // Static fields are shared constants, not per-instance option values, so they
                    // are not copied.
                    if ((f.modifiers and Modifier.STATIC) != 0) continue
                    f.isAccessible = true
                    val value = f.get(ctx)
                    // Only OptionValue fields are carried over; any other field keeps whatever the
                    // fresh Options() constructor gave it.
                    if (value !is OptionValue) continue
                    // Each copied value is rebound to the new Options as its owner, so later
                    // writes through it refer to direct, not ctx.
                    val copied = OptionValue(value.value, direct)
                    f.set(direct, copied)
                }
                // The change is applied before locked is set.
                klass.invoke(direct)
                direct.locked = true
                return OptionsOwner(direct)
            }
            16 -> {
                target as UnsupportedTarget
                throw NullPointerException()
            }
            18 -> {
                val self = target as ClassMemberScope
                val functions = self.declaredFunctions()
                // Both names refer to the same list, so the declared functions come first in the
                // result.
                val allFunctions = functions
                val functionsFromSupertypes = ArrayList<FunctionMember>(3)
                val source = self.owner
                // All descriptors of every direct supertype, in supertype order; a name declared
                // in several supertypes shows up once per supertype.
                val supertypes = source.typeConstructor.supertypes.flatMap { it.memberScope.getDescriptors() }
                val original = supertypes.filterIsInstance<CallableMember>().groupBy { it.name }
                for ((name, overloads) in original) {
                    // Overloads sharing a name are split into functions and non-functions so each
                    // group is resolved separately. Only the function group is matched against
                    // declared functions of that name; other members get an empty list.
                    val byKind = overloads.groupBy { it is FunctionMember }
                    for ((isFunction, group) in byKind) {
                        OverrideResolver.DEFAULT.resolveOverrides(
                            name,
                            group,
                            if (isFunction) allFunctions.filter { it.name == name } else emptyList(),
                            source,
                            SupertypeMemberCollector(functionsFromSupertypes, self)
                        )
                    }
                }
                // Declared functions are returned unchanged, followed by the supertype functions
                // the collector accepted, passed through ListCompaction.compact.
                return allFunctions + ListCompaction.compact(functionsFromSupertypes)
            }
            19 -> {
                val p = target as Substitutor
                val type = p.substitution
                // Returns a new Substitutor over the same substitution object rather than the
                // original instance.
                return Substitutor(type)
            }
            20 -> {
                val self = target as DelegatingScope
                return self.adapt(self.delegate.getDescriptors())
            }
            23 -> {
                val ref = target as ClassIndexHolder
                @Suppress("UNCHECKED_CAST")
                val map = ref.index.entries as LinkedHashMap<QualifiedName, *>
                val keys = map.keys
                // Local classes and names in ClassFilter.EXCLUDED are dropped before mapping to
                // short names.
                val filtered = keys.filter { b ->
                    !b.isLocal && b !in ClassFilter.EXCLUDED
                }
                // The result is a List, so two qualified names with the same short name both
                // appear.
                return filtered.map { it.shortName }
            }
            25 -> {
                val self = target as u_2
                // A HashSet, so a name that is both inherited and declared, or shared by a
                // function and a property, appears once.
                val result = HashSet<Name>()
                val packageFragment = self.h as DeserializedClass
                // Names of functions and properties inherited from the supertypes
                for (supertype in packageFragment.typeConstructor.supertypes) {
                    for (declaration in supertype.memberScope.getDescriptors()) {
                        if (declaration is FunctionDeclaration || declaration is PropertyMember) {
                            result.add((declaration as CallableMember).name)
                        }
                    }
                }
                // Declared function and property names come from the proto and are resolved
                // through the class context's name resolver.
                val packageProto = packageFragment.proto
                val functionList = packageProto.functionList
                for (function in functionList) {
                    result.add(NameLookup.getName(packageFragment.context.nameResolver as NameResolver, function.name))
                }
                val propertyList = packageProto.propertyList
                for (property in propertyList) {
                    result.add(NameLookup.getName(packageFragment.context.nameResolver as NameResolver, property.name))
                }
                return result + result
            }
            26 -> {
                val function = target as DeserializedScope
                val classId = function.optionalNames()
                // Returns null rather than an empty set when optionalNames() yields null.
                return if (classId != null) function.declaredNames() + function.members.byName.keys + classId else null
            }
            27 -> {
                val self = target as DeserializedTypeParameter
                val context = self.context
                val members = (context.components as Components).annotationLoader.loadAnnotations(self.proto, context.nameResolver as NameResolver)
                // The loaded annotations are copied into a list.
                return members.toList()
            }
        }
    }
}
