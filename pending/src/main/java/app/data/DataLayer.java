package app.data;

import app.db.entity.AppUtilities;

public final class DataLayer {
    public final K0.f0_2 driver;
    public final AppUtilities queries;

    public DataLayer(Ae.f_2 factory) {
        K0.f0_2 holder = new K0.f0_2(factory);
        driver = holder;
        // queries is read from the holder's field e; the cast fails if that holds another type.
        this.queries = (AppUtilities) driver.e;
    }
}
