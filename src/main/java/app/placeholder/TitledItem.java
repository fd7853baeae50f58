package app.placeholder;

/**
 * Immutable holder whose title is returned as given, null included.
 */
public final class TitledItem implements Titled {

    public final String title;

    public TitledItem(String str) {
        this.title = str;
    }

    @Override // app.placeholder.Titled
    public final String getTitle() {
        return this.title;
    }

    /** What a title provider maps: the title as given. */
    public final String getItem() {
        return this.title;
    }
}
