/*
 * Hands out the shared MapLocationItemSerializer instance whenever a KSerializer is requested.
 */
package app.map;

public final class SerializerHolder {
    public final kotlinx.serialization.KSerializer serializer() {
        return MapLocationItemSerializer.INSTANCE;
    }
}
