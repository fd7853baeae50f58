// Left out of the built PriceTextContent (its remembered colour and its drawing): the colour is built and read through
// Compose's Color box constructor and field (s0.r_2 = androidx.compose.ui.graphics.Color: its private constructor and
// value field, whose public forms box-impl/unbox-impl are mangled), which no Java source can call; the drawing call
// passes that colour to app.overlay.ImageOverlay.ShowImageOverlay, which is events.EventImageUtilsKt.ShowImageOverlay
// (waiting over app/app/compose/EventCardContent.kt, Compose compiler output).
import app.overlay.ImageOverlay;

            composerImpl.X(-593435812);
            Object rememberedValue = composerImpl.I();
            // the color is built once and kept for later recompositions
            if (rememberedValue == empty) {
                // colorArgb is read only when nothing is stored yet. A different value passed
                // later does not change the kept colour.
                rememberedValue = new s0.r_2(s0.F_2.c(this.colorArgb));
                composerImpl.i0(rememberedValue);
            }
            long color = ((s0.r_2) rememberedValue).a;
            composerImpl.p(false);

            ImageOverlay.ShowImageOverlay(this.title, subtitle, onClick, null, color, this.mode, composerImpl, 24576);
