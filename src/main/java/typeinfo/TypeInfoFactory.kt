/*
 * Builds a Ktor TypeInfo from the class and Kotlin type, ignoring javaType.
 */
package typeinfo

import io.ktor.util.reflect.TypeInfo
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

object TypeInfoFactory {
    fun create(type: KClass<*>, kotlinType: KType, javaType: Type): TypeInfo = TypeInfo(type, kotlinType)
}
