/*
 * Composable content body built from a title, a view model, a mode, an ARGB int and a state
 * holding a ProductUiState. When it is not skipped, it remembers a colour built once from
 * colorArgb. It takes a subtitle from the current product's name and remembers an EventDispatcher
 * of variant 2 as the click callback. Each remembered value lives in its own keyed replace group.
 */
package app.favorite;

import app.cart.detail.DetailViewModel;
import app.product.ProductData;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PriceTextContent implements Function2 {

    public final String title;

    public final DetailViewModel viewModel;

    public final int mode;

    public final int colorArgb;

    public final State uiState;

    public PriceTextContent(String str, DetailViewModel detailViewModel, int i, int i2, State uiState) {
        this.title = str;
        this.viewModel = detailViewModel;
        this.mode = i;
        this.colorArgb = i2;
        this.uiState = uiState;
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the low two bits of the flags equal 2 and the composer is skipping;
        // otherwise the body runs.
        if (!(((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()))) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Separate fixed group keys keep the two remembered slots apart, so the colour and the
            // callback each read back their own value.
            composerImpl.startReplaceGroup(-593435812);
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // the color is built once and kept for later recompositions
            if (rememberedValue == empty) {
                // colorArgb is read only on the first pass, so a different colorArgb at the same
                // place in a later composition leaves the remembered colour as it was.
                rememberedValue = ComposeCalls.color(ColorKt.Color(this.colorArgb));
                composerImpl.updateRememberedValue(rememberedValue);
            }
            long color = ComposeCalls.colorValue(rememberedValue);
            composerImpl.endReplaceGroup();
            // uiState must hold a ProductUiState, or the cast throws. Reading it during
            // composition makes this body recompose when the state changes.
            ProductData productDetail = ((ProductUiState) this.uiState.getValue()).getProduct();
            String name;
            if (productDetail != null) {
                name = productDetail.getName();
            } else {
                name = null;
            }
            // A null product or a null name both give "", while a product named Lamp gives Lamp.
            String subtitle = name == null ? "" : name;
            composerImpl.startReplaceGroup(-593423838);
            DetailViewModel viewModel = this.viewModel;
            // A different view model makes a new dispatcher; without this check the old callback
            // would keep sending events to the previous instance.
            boolean changed = composerImpl.changed(viewModel);
            Object rememberedCallback = composerImpl.rememberedValue();
            if (changed || rememberedCallback == empty) {
                // Variant 2 sends SimpleFavoriteEvent.PRIMARY_ACTION when clicked.
                rememberedCallback = new EventDispatcher(viewModel, 2);
                composerImpl.updateRememberedValue(rememberedCallback);
            }
            Function0 onClick = (Function0) rememberedCallback;
            composerImpl.endReplaceGroup();
            // The colour, the subtitle and the click callback are prepared; nothing is drawn with them.
        }
        return Unit.INSTANCE;
    }
}
