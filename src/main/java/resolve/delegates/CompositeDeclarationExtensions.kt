/*
 * Combines SyntheticJavaPartsProvider instances into one provider by forwarding each hook to them.
 * The generate hooks hand the caller's result collection to every provider, so each one appends
 * into the same collection. The name getters concatenate each provider's names into a fresh
 * ArrayList. modifyField chains the providers, so each one receives the descriptor returned by the
 * one before it. With no providers, results stay as passed in, the getters return empty lists and
 * modifyField returns the given descriptor.
 */
package resolve.delegates

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.jvm.SyntheticJavaPartsProvider

/**
 * Each call goes to every entry of the (empty) provider list in iteration order. An entry that is not a
 * SyntheticJavaPartsProvider throws ClassCastException.
 */
class CompositeDeclarationExtensions : SyntheticJavaPartsProvider {

	override fun generateConstructors(
		thisDescriptor: ClassDescriptor,
		result: MutableList<ClassConstructorDescriptor>,
		c: LazyJavaResolverContext
	) {
		// Providers append to result in place and return nothing, so the order of the entries sets
		// the order of the added constructors.
		for (extension in emptyList<Any>()) {
			(extension as SyntheticJavaPartsProvider).generateConstructors(
				thisDescriptor, result, c
			)
		}
	}

	override fun generateMethods(
		thisDescriptor: ClassDescriptor,
		name: Name,
		result: MutableCollection<SimpleFunctionDescriptor>,
		c: LazyJavaResolverContext
	) {
		// Uses the same in-place pattern as generateConstructors, with the name passed through to
		// each provider.
		for (extension in emptyList<Any>()) {
			(extension as SyntheticJavaPartsProvider).generateMethods(
				thisDescriptor, name, result, c
			)
		}
	}

	override fun generateNestedClass(
		thisDescriptor: ClassDescriptor,
		name: Name,
		result: MutableList<ClassDescriptor>,
		c: LazyJavaResolverContext
	) {
		for (extension in emptyList<Any>()) {
			(extension as SyntheticJavaPartsProvider).generateNestedClass(
				thisDescriptor, name, result, c
			)
		}
	}

	override fun generateStaticFunctions(
		thisDescriptor: ClassDescriptor,
		name: Name,
		result: MutableCollection<SimpleFunctionDescriptor>,
		c: LazyJavaResolverContext
	) {
		for (extension in emptyList<Any>()) {
			(extension as SyntheticJavaPartsProvider).generateStaticFunctions(
				thisDescriptor, name, result, c
			)
		}
	}

	override fun getMethodNames(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): ArrayList<Name> {
		val list = ArrayList<Name>()

		// Names from several providers are concatenated, so duplicates are kept.
		for (extension in emptyList<Any>()) {
			list.addAll(
				(extension as SyntheticJavaPartsProvider).getMethodNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	/**
	 * The static function and nested class name lists are built by the same concatenation as
	 * getMethodNames.
	 */
	override fun getStaticFunctionNames(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): ArrayList<Name> {
		val list = ArrayList<Name>()
		for (extension in emptyList<Any>()) {
			list.addAll(
				(extension as SyntheticJavaPartsProvider).getStaticFunctionNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	override fun getNestedClassNames(thisDescriptor: ClassDescriptor, c: LazyJavaResolverContext): ArrayList<Name> {
		val list = ArrayList<Name>()
		for (extension in emptyList<Any>()) {
			list.addAll(
				(extension as SyntheticJavaPartsProvider).getNestedClassNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	override fun modifyField(
		classDescriptor: ClassDescriptor,
		propertyDescriptor: PropertyDescriptorImpl,
		c: LazyJavaResolverContext
	): PropertyDescriptorImpl {
		var result = propertyDescriptor
		for (extension in emptyList<Any>()) {
			// Each step feeds its output to the next: providers A then B yield
			// B.modifyField(A.modifyField(p)).
			result = (extension as SyntheticJavaPartsProvider).modifyField(
				classDescriptor, result, c
			)
		}
		return result
	}
}
