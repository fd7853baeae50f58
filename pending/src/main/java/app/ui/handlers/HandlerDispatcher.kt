// This case of the first commit's app/ui/handlers/HandlerDispatcher.kt waits here; the rest of the file is built at
// src/main/java/app/ui/handlers/HandlerDispatcher.kt.
// - Kind 7 is datastore-core's own collector of its update notifications (DataStoreImpl.incrementCollector): it reads
//   DataStoreImpl's private inMemoryCache and calls its private readDataAndUpdateCache (Q1.N_2 = DataStoreImpl,
//   Q1.Y_2 = Final): library members no public class serves.
package app.ui.handlers

class HandlerDispatcher {
    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> {
                val store = target as Q1.N_2
                if (store.h.E() !is Q1.Y_2) {
                    Q1.N_2.f(store, true)
                }
            }
        }
    }
}
