// Left out of the built PriceTextContent (its drawing): the call passes the remembered colour to
// app.overlay.ImageOverlay.ShowImageOverlay, which is events.EventImageUtilsKt.ShowImageOverlay; that waits in pending
// over app/compose/EventCardContent.kt, Compose compiler output whose calls pass the Composer and changed flags
// explicitly (coil's AsyncImage, Material's IconButton, the layout node's applier under shrunk names), which Kotlin
// source can't call.
import app.overlay.ImageOverlay;

            ImageOverlay.ShowImageOverlay(this.title, subtitle, onClick, null, color, this.mode, composerImpl, 24576);
