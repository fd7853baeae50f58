package common

import metadata.UserMetadata

/** Kind 28: stores a session's user id once it has changed (the reference is marked until it is stored). */
class IndexedTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val metadata = target as UserMetadata
        val marked = BooleanArray(1)
        val userId = synchronized(metadata.userId) {
            metadata.userId.get(marked).also { if (marked[0]) metadata.userId.set(it, false) }
        }
        if (marked[0]) metadata.store.writeUserId(metadata.name, userId)
    }
}
