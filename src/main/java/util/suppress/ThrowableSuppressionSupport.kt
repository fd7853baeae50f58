/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class loads;
 * addSuppressedMethod is null when the runtime lacks that method.
 */
package util.suppress

import java.lang.reflect.Method

abstract class ThrowableSuppressionSupport {
	companion object {
		val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
			it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java
		}

		init {
			// The result of this lookup is not kept.
			Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
		}
	}
}
