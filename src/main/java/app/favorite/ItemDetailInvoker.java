/*
 * Captures every argument of a ProductUiKt.ProductSheet call, including two change-flag words and
 * a defaults mask. When invoked with a Composer, it calls ProductSheet again with those values.
 * Only the flag words are transformed before reuse, and the remaining fields pass through as
 * stored.
 */
package app.favorite;

import android.webkit.WebViewClient;

import com.synotec.core.features.navigation.types.FavoriteIconUrl;

import app.product2.ProductUiKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ItemDetailInvoker implements Function2 {

    public final int itemId;

    public final ProductUiState productDetail;

    public final int quantity;

    public final boolean isFavorite;

    public final int imageIndex;

    public final int cartCount;

    public final String title;

    public final boolean showCart;

    public final boolean enabled;

    public final androidx.compose.ui.Modifier modifier;

    public final FavoriteIconUrl iconUrl;

    public final kotlinx.collections.immutable.ImmutableList images;

    public final kotlinx.collections.immutable.ImmutableList relatedItems;

    public final WebViewClient webViewClient;

    public final kotlin.jvm.functions.Function1 onAction;

    /**
     * changed and changed1 are the caller's change flags for ProductSheet's parameters; invoke
     * converts both with updateChangedFlags rather than passing them raw.
     */
    public final int changed;

    public final int changed1;

    /**
     * Passed to ProductSheet unchanged on every invocation.
     */
    public final int defaults;

    public ItemDetailInvoker(int i, ProductUiState productDetail, int i2, boolean z, int i3, int i4, String str, boolean z2, boolean z3, androidx.compose.ui.Modifier modifier, FavoriteIconUrl favoriteIconUrl, kotlinx.collections.immutable.ImmutableList images, kotlinx.collections.immutable.ImmutableList relatedItems, WebViewClient webViewClient, kotlin.jvm.functions.Function1 onAction, int i5, int i6, int i7) {
        this.itemId = i;
        this.productDetail = productDetail;
        this.quantity = i2;
        this.isFavorite = z;
        this.imageIndex = i3;
        this.cartCount = i4;
        this.title = str;
        this.showCart = z2;
        this.enabled = z3;
        this.modifier = modifier;
        this.iconUrl = favoriteIconUrl;
        this.images = images;
        this.relatedItems = relatedItems;
        this.webViewClient = webViewClient;
        this.onAction = onAction;
        this.changed = i5;
        this.changed1 = i6;
        this.defaults = i7;
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The low bit is forced on in the first word before conversion, so changed 6 becomes 7 and
        // changed 7 stays 7; changed1 is converted without that bit.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        kotlin.jvm.functions.Function1 onAction = this.onAction;
        int defaults = this.defaults;
        // The arguments follow the constructor's order, so adding a ProductSheet parameter means
        // changing the fields, the constructor and this call together.
        ProductUiKt.ProductSheet(this.itemId, this.productDetail, this.quantity, this.isFavorite, this.imageIndex, this.cartCount, this.title, this.showCart, this.enabled, this.modifier, this.iconUrl, this.images, this.relatedItems, this.webViewClient, onAction, (Composer) obj, changedFlags, changedFlags1, defaults);
        return Unit.INSTANCE;
    }
}
