package app.favorite;

/**
 * Holders created once at class load and shared by every caller.
 */
public abstract class FavoriteComposableCache {

    public static final h0.c_2 lambda1;

    public static final h0.c_2 lambda2;

    static {
        lambda1 = new h0.c_2(1284803052, ComposableContentLambda.LAMBDA_1, false);
        lambda2 = new h0.c_2(-1664181605, ContentLambdas.LAMBDA_2, false);
        new h0.c_2(1982066265, ContentLambdas.LAMBDA_3, false);
        new h0.c_2(1884725821, ContentLambdas.LAMBDA_4, false);
        new h0.c_2(752643884, ContentLambdas.LAMBDA_5, false);
    }
}
