package app.data;

import app.db.entity.AppUtilities;

public final class DataLayer {
    public final K0.f0_2 driver;
    public final AppUtilities queries;
    /** The opened content database itself, as the content jobs read it. */
    public final sql.AppDatabaseImpl database;

    public DataLayer(di.AppDependencies factory) {
        K0.f0_2 holder = new K0.f0_2(factory);
        driver = holder;
        // queries is read from the holder's field e; the cast fails if that holds another type.
        this.queries = (AppUtilities) driver.e;
        this.database = (sql.AppDatabaseImpl) queries.database;
    }
}
