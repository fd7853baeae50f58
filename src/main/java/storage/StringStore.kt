package storage

/** A store of strings by key. */
interface StringStore {
    fun put(key: String, value: String)
}
