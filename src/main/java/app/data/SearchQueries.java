/*
 * Declares a single lookup that returns one ResourceEntry for a name pattern.
 */
package app.data;

import app.resource.model.ResourceEntry;

public interface SearchQueries {
    ResourceEntry findItemsByName(String namePattern);
}
