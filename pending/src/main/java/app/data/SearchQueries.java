package app.data;

public interface SearchQueries {
    /**
     * Looks up items whose names match the given pattern string.
     */
    r5.a_2 findItemsByName(String namePattern);
}
