package app.schedule2

import classindex.ClassIndexHolder
import collectionutil.ListCompaction
import com.synotec.maps.image.MapFragment
import com.synotec.maps.interactive.ui.InteractiveMapFragment
import com.synotec.source.feature.event.EventFragment
import com.synotec.source.feature.inbox.InboxFragment
import com.synotec.source.feature.inbox.detail.InboxDetailFragment
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.feature.startup.SplashFragment
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import com.synotec.source.feature.url.InternalUrlFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.synotec.source.tutorial.ui.banner.BannerTutorialFragment
import com.synotec.source.tutorial.ui.paging.PagingTutorialFragment
import com.synotec.source.tutorial.ui.popup.PopupTutorialFragment
import com.google.firebase.messaging.u_2
import declarations.FunctionDeclaration
import descriptors.CallableMember
import descriptors.FunctionMember
import descriptors.PropertyMember
import deserialization.ClassFilter
import deserialization.Components
import deserialized.DeserializedClass
import deserialized.DeserializedScope
import deserialized.DeserializedTypeParameter
import java.lang.reflect.Modifier
import lookup.NameLookup
import names.Name
import names.QualifiedName
import options.OptionChanges
import options.OptionValue
import options.Options
import options.OptionsOwner
import overriding.OverrideResolver
import resolution.NameResolver
import scopes.ClassMemberScope
import scopes.DelegatingScope
import scopes.SupertypeMemberCollector
import types.Substitutor
import types.TypeProjection
import unsupported.UnsupportedTarget

/**
 * One invokable class serves many call sites: kind picks the branch and target is cast to the type
 * that branch expects. A kind paired with the wrong target fails with ClassCastException. Any kind
 * outside 0..28 falls into the else branch.
 */
class DispatchingLambda(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val f = target as ScheduleGridFragment
                val args = f.arguments
                // Arguments must have been set before this runs; a fragment created without them
                // fails here with its own toString in the message, not later with a null.
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            1 -> {
                val f = target as ScheduleListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            2 -> {
                val f = target as MyScheduleFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            3 -> {
                val f = target as MyScheduleGridFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            4 -> {
                val f = target as MyScheduleListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            5 -> {
                val f = target as BannerTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            6 -> {
                val f = target as EventFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            7 -> {
                val f = target as SettingsFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            8 -> {
                val f = target as PagingTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            9 -> {
                val f = target as TokenDetailFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            10 -> {
                val f = target as PopupTutorialFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            11 -> {
                val f = target as InboxFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            12 -> {
                val f = target as SplashFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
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
            14 -> {
                val f = target as InboxDetailFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            15 -> {
                val p = target as TypeProjection
                val type = p.type
                return type
            }
            16 -> {
                target as UnsupportedTarget
                throw NullPointerException()
            }
            17 -> {
                val f = target as TopicSubscriptionFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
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
            21 -> {
                val f = target as MapFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            22 -> {
                val f = target as InternalUrlFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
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
            24 -> {
                val f = target as TalneTroFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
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
            28 -> {
                val f = target as InteractiveMapFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
            else -> {
                val f = target as LineupListFragment
                val args = f.arguments
                return args ?: throw IllegalStateException("Fragment $f has null arguments")
            }
        }
    }
}
