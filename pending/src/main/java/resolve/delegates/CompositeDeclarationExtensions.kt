package resolve.delegates

import Id.w_2
import com.google.firebase.messaging.u_2
import je.f_2
import me.H_2
import we.i_2

/**
 * Each call goes to every entry of w_2.d in iteration order. An entry that is not a
 * DeclarationExtension throws ClassCastException.
 */
class CompositeDeclarationExtensions : DeclarationExtension {

	override fun collectPackageFragments(
		thisDescriptor: f_2,
		result: ArrayList<H_2>,
		c: u_2
	) {
		// All extensions append to the same result, so later ones see what earlier ones added.
		for (extension in w_2.d) {
			(extension as DeclarationExtension).collectPackageFragments(
				thisDescriptor, result, c
			)
		}
	}

	override fun collectFunctions(
		thisDescriptor: f_2,
		name: He.f_2,
		result: ArrayList<H_2>,
		c: u_2
	) {
		for (extension in w_2.d) {
			(extension as DeclarationExtension).collectFunctions(
				thisDescriptor, name, result, c
			)
		}
	}

	override fun collectConstructors(
		thisDescriptor: f_2,
		name: He.f_2,
		result: Jd.c_2,
		c: u_2
	) {
		for (extension in w_2.d) {
			(extension as DeclarationExtension).collectConstructors(
				thisDescriptor, name, result, c
			)
		}
	}

	override fun collectProperties(
		thisDescriptor: i_2,
		name: He.f_2,
		result: ArrayList<H_2>,
		c: u_2
	) {
		for (extension in w_2.d) {
			(extension as DeclarationExtension).collectProperties(
				thisDescriptor, name, result, c
			)
		}
	}

	/**
	 * Names are concatenated in extension order with no deduplication, so repeats stay.
	 */
	override fun getFunctionNames(thisDescriptor: f_2, c: u_2): ArrayList<He.f_2> {
		val list = ArrayList<He.f_2>()

		for (extension in w_2.d) {
			list.addAll(
				(extension as DeclarationExtension).getFunctionNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	override fun getPropertyNames(thisDescriptor: f_2, c: u_2): ArrayList<He.f_2> {
		val list = ArrayList<He.f_2>()
		for (extension in w_2.d) {
			list.addAll(
				(extension as DeclarationExtension).getPropertyNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	override fun getClassNames(thisDescriptor: i_2, c: u_2): ArrayList<He.f_2> {
		val list = ArrayList<He.f_2>()
		for (extension in w_2.d) {
			list.addAll(
				(extension as DeclarationExtension).getClassNames(
					thisDescriptor, c
				)
			)
		}
		return list
	}

	override fun transformProperty(
		classDescriptor: f_2,
		propertyDescriptor: H_2,
		c: u_2
	): H_2 {
		// The extensions are chained, each receiving the previous one's output. With no entries,
		// the input property is returned unchanged.
		var result = propertyDescriptor
		for (extension in w_2.d) {
			result = (extension as DeclarationExtension).transformProperty(
				classDescriptor, result, c
			)
		}
		return result
	}
}
