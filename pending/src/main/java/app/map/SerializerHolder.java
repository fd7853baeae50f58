package app.map;

public final class SerializerHolder {
    /**
     * Returns the single shared MapLocationItemSerializer instance, never a new one.
     */
    public final Ff.a_2 serializer() {
        return MapLocationItemSerializer.INSTANCE;
    }
}
