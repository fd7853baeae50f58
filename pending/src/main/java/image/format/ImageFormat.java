package image.format;

import app.collections.EnumEntries;
import app.enums.EnumEntriesFactory;
import app.lists.ListFactory;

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
     * Built once from values(), so entries follow declaration order: PNG, JPG, JPEG.
     */
    private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());


    public static EnumEntries getEntries() {
        return entries;
    }

    public static final ImageFormatCompanion Companion = new ImageFormatCompanion();

    /**
     * Lists all three constants; JPG and JPEG are both kept because their extension strings
     * differ.
     */
    public static final List<ImageFormat> imageExtensions;

    static {
        imageExtensions = ListFactory.listOf(
                new ImageFormat[]{PNG, JPG, JPEG}
        );
    }


}
