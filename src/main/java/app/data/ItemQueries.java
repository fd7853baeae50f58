package app.data;

import com.synotec.presents.data.model.Item;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each method takes a continuation and returns either its result or a suspension marker.
 */
public interface ItemQueries extends app.providers.ItemsProvider {
    Object getItemsPage(int p0, Continuation<? super Item> continuation);

    Object countItems(Continuation<? super Boolean> continuation);

    Object getKeywords(int p0, Continuation<? super List<Item>> continuation);

    Object getItemWithPath(int p0, Continuation<? super Item> continuation);

    /** The content's items (ItemsProvider): those of the root menu. */
    @Override
    default Object getItems(Continuation<? super Object> continuation) {
        return getKeywords(0, continuation);
    }

    /** The item's child items (getKeywords), as the tile mapper reads them. */
    default Object keywordsFor(int p0, Continuation<? super List<Item>> continuation) {
        return getKeywords(p0, continuation);
    }
}
