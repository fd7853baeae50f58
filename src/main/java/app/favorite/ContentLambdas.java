package app.favorite;

/**
 * The other composable lambdas the product screen's cache ({@link FavoriteComposableCache}) holds. No file gives their
 * bodies and nothing draws them, so each is the empty content, {@link ComposableContentLambda}'s variant 0.
 */
public final class ContentLambdas {

    public static final ComposableContentLambda LAMBDA_2 = new ComposableContentLambda(0);

    public static final ComposableContentLambda LAMBDA_3 = new ComposableContentLambda(0);

    public static final ComposableContentLambda LAMBDA_4 = new ComposableContentLambda(0);

    public static final ComposableContentLambda LAMBDA_5 = new ComposableContentLambda(0);
}
