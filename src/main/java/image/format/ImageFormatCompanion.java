package image.format;

/** ImageFormat's companion object; it has no members of its own. */
public final class ImageFormatCompanion {
}
