package app.map;

public final class SerializerHolderAlt {
    /**
     * Returns the single shared AltSerializer instance, never a new one.
     */
    public final Ff.a_2 serializer() {
        return AltSerializer.INSTANCE;
    }
}
