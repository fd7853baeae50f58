/*
 * Builds five ComposableLambdaImpl wrappers in its static initializer, each with a fixed key and
 * tracked set to false, and keeps only the first two, around ComposableContentLambda.LAMBDA_1 and
 * ContentLambdas.LAMBDA_2, in fields.
 */
package app.favorite;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class FavoriteComposableCache {

    public static final ComposableLambdaImpl lambda1;

    public static final ComposableLambdaImpl lambda2;

    static {
        lambda1 = new ComposableLambdaImpl(1284803052, false, ComposableContentLambda.LAMBDA_1);
        lambda2 = new ComposableLambdaImpl(-1664181605, false, ContentLambdas.LAMBDA_2);
        new ComposableLambdaImpl(1982066265, false, ContentLambdas.LAMBDA_3);
        new ComposableLambdaImpl(1884725821, false, ContentLambdas.LAMBDA_4);
        new ComposableLambdaImpl(752643884, false, ContentLambdas.LAMBDA_5);
    }
}
