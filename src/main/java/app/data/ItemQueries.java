package app.data;

import com.synotec.presents.data.model.Item;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a continuation and returns either its result or a suspension marker.
 */
public interface ItemQueries {
    Object getItemsPage(int p0, Continuation<? super Item> continuation);

    Object countItems(Continuation<? super Boolean> continuation);

    Object getKeywords(int p0, Continuation<? super List<Item>> continuation);

    Object getEvents(int p0, Continuation<? super Item> continuation);
}
