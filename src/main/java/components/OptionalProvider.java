package components;

import inject.DeferredHandler;
import inject.Provider;

/** A provider given later (once): until then it is {@link #EMPTY}, and {@link #handler} waits for it. */
public class OptionalProvider {
    public static final Provider EMPTY = () -> null;

    public DeferredHandler handler;
    public volatile Provider delegate;

    public OptionalProvider(DeferredHandler handler, Provider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }
}
