package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Each method takes a continuation and returns either its result or a suspension marker.
 */
public interface ItemQueries {
    Object getItemsPage(int p0, ContinuationImpl continuation);

    Object countItems(ContinuationImpl continuation);

    Object getKeywords(int p0, ContinuationImpl continuation);

    Object getEvents(int p0, ContinuationImpl continuation);
}
