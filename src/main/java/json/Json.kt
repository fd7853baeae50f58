package json

/** Other names a property or enum value is read under. */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AlternativeNames(vararg val names: String)

/** A JSON format's settings. */
class JsonFormat
