package components;

import inject.Provider;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A set of provided values read on first use: until then {@link #values} is null and providers wait in {@link #pending}. */
public class LazySet {
    public volatile Set<Object> values;
    public final Set<Provider> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public LazySet(Set<Provider> providers) {
        pending.addAll(providers);
    }
}
