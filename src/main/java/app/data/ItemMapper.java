/*
 * Turns selected item rows into Items, and can also follow a stored row's internal link to the
 * item it points at. The three-argument constructor fixes the entry map and the name that invoke
 * attaches to each mapped row. The DataLayer constructor leaves those null and stores a domain and
 * content for run, which looks up the linked item, checks its domain and maps it with a fresh
 * mapper of the first kind.
 */
package app.data;

import com.synotec.presents.data.model.InsensitiveCaseMap;
import com.synotec.presents.data.model.Item;

import adapters.CursorMapper;
import app.db.entity.AppUtilities;
import app.util.AppHelpers;
import sql.AppDatabaseImpl;
import sql.ItemRowFactory;
import sql.ItemsTableQueries;
import sql.SelectItemByIdQuery;
import tables.ItemRow;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function9;

public final class ItemMapper implements Function9 {
    public final AppUtilities $database;
    public final LinkedHashMap $tags;
    public final String $itemName;

    /** The stored row's domain and content, in LoadItemJob's form. */
    private int domainId;
    private String content;

    public ItemMapper(AppUtilities $database, LinkedHashMap $tags, String $itemName) {
        this.$database = $database;
        this.$tags = $tags;
        this.$itemName = $itemName;
    }

    public ItemMapper(DataLayer layer, int domainId, String content) {
        this(layer.queries, null, null);
        this.domainId = domainId;
        this.content = content;
    }

    /**
     * The item of the row's domain that its content links to ({@code internal://<id>}, as the app opens such links), with
     * its extra properties and resolved path as ItemByIdLoader reads it; null when the content is no such link.
     */
    public final Item run() {
        Integer id = AppHelpers.internalResourceId(content);
        ItemsTableQueries queries = ((AppDatabaseImpl) $database.database).itemQueries;
        // Content with no internal id skips the lookup entirely.
        ItemRow row = id == null ? null : (ItemRow) new SelectItemByIdQuery(queries, id, new CursorMapper(20, new ItemRowFactory(0))).executeAsOneOrNull();
        // An item from another domain is treated as not found.
        if (row == null || row.getDomainId() != domainId) {
            return null;
        }
        String name = row.path != null ? AppUtilities.resolvePath($database, row.path) : null;
        // A second mapper is needed because this one has no entry map or name, and invoke attaches
        // both to the Item.
        ItemMapper mapper = new ItemMapper($database, AppUtilities.collectEntries($database, id), name);
        return (Item) new SelectItemByIdQuery(queries, id, new CursorMapper(23, mapper)).executeAsOneOrNull();
    }

    @Override
    public final Object invoke(Object id, Object icon, Object type, Object canReward, Object title, Object artist, Object name, Object description, Object hasLocation) {
        // The arguments arrive as the query's column values: the id must be a Long, and the
        // seventh argument is a Long flag.
        long id2 = (Long) id;
        String iconValue = (String) icon;
        String canRewardValue = (String) canReward;
        String titleValue = (String) title;
        long flagValue = (Long) name;
        LinkedHashMap map = this.$tags;
        // This call runs before the map is wrapped, so the Item gets the map as putLocation leaves
        // it.
        AppUtilities.putLocation(this.$database, iconValue, id2, map);
        // Narrowing keeps the low 32 bits, so an id of 4294967297 becomes 1.
        int intId = (int) id2;
        boolean flag;
        // Only 0 and 1 are accepted: 0 gives false, 1 gives true, and a value such as 2 throws
        // IllegalStateException.
        if (flagValue == 0L) {
            flag = false;
        } else {
            if (flagValue != 1L) {
                throw new IllegalStateException("Only '0' or '1' values are valid.");
            }
            flag = true;
        }
        InsensitiveCaseMap insensitiveCaseMap = new InsensitiveCaseMap<>(map);
        String $itemName = this.$itemName;
        return new Item(intId, (String) artist, iconValue, (String) type, canRewardValue, $itemName, flag, titleValue, insensitiveCaseMap);
    }
}
