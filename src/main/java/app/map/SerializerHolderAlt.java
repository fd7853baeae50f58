/*
 * Hands out the shared AltSerializer instance whenever a KSerializer is requested.
 */
package app.map;

public final class SerializerHolderAlt {
    public final kotlinx.serialization.KSerializer serializer() {
        return AltSerializer.INSTANCE;
    }
}
