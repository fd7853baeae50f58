/*
 * Lists the classes and interfaces a class directly extends or implements.
 */
package app.reflect

import kotlin.reflect.KClass

internal class SuperclassesProperty {
    fun get(receiver: KClass<*>): List<KClass<*>> {
        return receiver.supertypes.mapNotNull { it.classifier as? KClass<*> }
    }
}
