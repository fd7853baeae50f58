/*
 * Maps a Kotlin KType to its Java reflection Type.
 */
package reflectutil

import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
object JavaTypes {
    fun of(type: KType): Type = type.javaType
}
