/*
 * Lists the image formats the code recognizes, each constant carrying its lowercase extension text
 * through getValue. Both entries and imageExtensions hold the three constants in declaration
 * order: PNG, JPG, JPEG.
 */
package image.format;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public enum ImageFormat {
    PNG("png"),
    JPG("jpg"),
    JPEG("jpeg");



    private final String value;

    ImageFormat(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Built from values() during class initialization, after all three constants exist.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


    public static EnumEntries getEntries() {
        return entries;
    }

    public static final ImageFormatCompanion Companion = new ImageFormatCompanion();

    public static final List<ImageFormat> imageExtensions;

    static {
        imageExtensions = CollectionsKt.listOf(
                new ImageFormat[]{PNG, JPG, JPEG}
        );
    }


}
