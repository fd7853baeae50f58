package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * A continuation that is resumed with a value of type [T].
 */
public interface Continuation<in T> {
    /**
     * The context of this continuation.
     */
    public val context: CoroutineContext

    /**
     * Resumes this continuation with the given [result].
     */
    public fun resumeWith(result: Result<T>)
}
