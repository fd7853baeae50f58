package app.data;

import core.DriverFactory;
import app.db.entity.AppUtilities;

public final class DataLayer {
    public final DriverFactory driver;
    public final AppUtilities queries;
    /** The opened content database itself, as the content jobs read it. */
    public final sql.AppDatabaseImpl database;

    public DataLayer(android.content.Context factory) {
        DriverFactory holder = new DriverFactory(factory);
        driver = holder;
        // queries is the holder's opened content database.
        this.queries = driver.open();
        this.database = (sql.AppDatabaseImpl) queries.database;
    }
}
