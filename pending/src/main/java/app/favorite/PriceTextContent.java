package app.favorite;

import app.cart.detail.DetailViewModel;
import app.overlay.ImageOverlay;
import app.product.ProductDetail;

import Z.Composer;
import Z.ComposerImpl;
import Z.T;
import Z.Z_2;

import Hd.Unit;

import Ud.Function0;
import Ud.Function2;

/**
 * Overlay content that shows the title, the product name and a click that sends PRIMARY_ACTION.
 */
public final class PriceTextContent implements Function2 {

    public final String title;

    public final DetailViewModel viewModel;

    public final int mode;

    public final int colorArgb;

    public final Z_2 uiState;

    public PriceTextContent(String str, DetailViewModel detailViewModel, int i, int i2, Z_2 uiState) {
        this.title = str;
        this.viewModel = detailViewModel;
        this.mode = i;
        this.colorArgb = i2;
        this.uiState = uiState;
    }

    @Override // Ud.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if (!(((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).x()))) {
            ((ComposerImpl) composer).Q();
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.X(-593435812);
            Object rememberedValue = composerImpl.I();
            T empty = Z.j_2.a;
            // the color is built once and kept for later recompositions
            if (rememberedValue == empty) {
                // colorArgb is read only when nothing is stored yet. A different value passed
                // later does not change the kept colour.
                rememberedValue = new s0.r_2(s0.F_2.c(this.colorArgb));
                composerImpl.i0(rememberedValue);
            }
            long color = ((s0.r_2) rememberedValue).a;
            composerImpl.p(false);
            ProductDetail productDetail = ((DetailUiState) this.uiState.getValue()).productDetail;
            String name;
            if (productDetail != null) {
                name = productDetail.name;
            } else {
                name = null;
            }
            // A missing product or a null name shows as an empty subtitle.
            String subtitle = name == null ? "" : name;
            composerImpl.X(-593423838);
            DetailViewModel viewModel = this.viewModel;
            boolean changed = composerImpl.h(viewModel);
            Object rememberedCallback = composerImpl.I();
            // The callback is rebuilt whenever the view model changes, so clicks never reach an
            // earlier model.
            if (changed || rememberedCallback == empty) {
                // Variant 2 falls into the default branch, which sends PRIMARY_ACTION.
                rememberedCallback = new EventDispatcher(viewModel, 2);
                composerImpl.i0(rememberedCallback);
            }
            Function0 onClick = (Function0) rememberedCallback;
            composerImpl.p(false);
            ImageOverlay.ShowImageOverlay(this.title, subtitle, onClick, null, color, this.mode, composerImpl, 24576);
        }
        return Unit.INSTANCE;
    }
}
