/*
 * Captures every argument of a ProductUiKt.FavoriteIconScreen call so it can be invoked later with
 * a Composer to run the same call again. The constructor's changed value is not kept; invoke runs
 * the fixed constant 18350081 through updateChangedFlags instead.
 */
package app.favorite;

import android.webkit.WebViewClient;

import com.synotec.core.features.navigation.types.FavoriteIconUrl;

import app.product2.ProductUiKt;

import app.product.args.ProductScreenArgs;

import app.cart.detail.DetailViewModel;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FavoriteActionInvoker implements Function2 {

    public final int itemId;

    public final String title;

    public final FavoriteIconUrl iconUrl;

    public final int count;

    public final int total;

    public final String description;

    public final androidx.compose.ui.Modifier modifier;

    public final WebViewClient webViewClient;

    public final ProductScreenArgs callback;

    public final DetailViewModel viewModel;

    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;

    /**
     * All other arguments become final fields, and invoke reads them back unchanged, so each
     * invocation repeats the call with the values captured here.
     */
    public FavoriteActionInvoker(int i, String str, FavoriteIconUrl favoriteIconUrl, int i2, int i3, String str2, androidx.compose.ui.Modifier modifier, WebViewClient webViewClient, ProductScreenArgs actionCallback, DetailViewModel detailViewModel, androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda, int changed) {
        this.itemId = i;
        this.title = str;
        this.iconUrl = favoriteIconUrl;
        this.count = i2;
        this.total = i3;
        this.description = str2;
        this.modifier = modifier;
        this.webViewClient = webViewClient;
        this.callback = actionCallback;
        this.viewModel = detailViewModel;
        this.content = composableLambda;
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The flags for the call come from this fixed constant and do not depend on the caller's
        // flags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(18350081);
        ProductScreenArgs actionCallback = this.callback;
        androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda = this.content;
        // obj must be the Composer, otherwise the cast throws before FavoriteIconScreen runs.
        ProductUiKt.FavoriteIconScreen(this.itemId, this.title, this.iconUrl, this.count, this.total, this.description, this.modifier, this.webViewClient, actionCallback, this.viewModel, composableLambda, (Composer) obj, changedFlags, 0, 0);
        return Unit.INSTANCE;
    }
}
