/*
 * Anything that can report a title string.
 */
package app.placeholder;

public interface Titled {

    String getTitle();
}
