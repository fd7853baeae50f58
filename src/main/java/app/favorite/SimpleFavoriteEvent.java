/*
 * Three shared FavoriteEvent instances with no fields. Since equals is not overridden, they are
 * told apart only by identity.
 */
package app.favorite;

public final class SimpleFavoriteEvent implements FavoriteEvent {

    public static final SimpleFavoriteEvent DEFAULT_ACTION = new SimpleFavoriteEvent();

    public static final SimpleFavoriteEvent SECONDARY_ACTION = new SimpleFavoriteEvent();

    public static final SimpleFavoriteEvent PRIMARY_ACTION = new SimpleFavoriteEvent();
}
