/*
 * A List of enum entries that also carries Kotlin's KMappedMarker interface.
 */
package app.collections;

import java.util.List;

public interface EnumEntries<E> extends List<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
