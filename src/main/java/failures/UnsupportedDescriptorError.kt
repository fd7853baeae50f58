/*
 * An Error that carries a message about a descriptor that cannot be handled.
 */
package failures

class UnsupportedDescriptorError(message: String) : Error(message)
