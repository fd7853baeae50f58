/*
 * Holds one banner's content and styling, and checks which layout it can use. The getters below
 * return the same fields under the view's names, with no second copy. A call-to-action counts only
 * when both its URL and its label are non-blank, and an image-only banner needs an image with no
 * text and no call-to-action.
 */
package app.banner

data class BannerConfig(
    val bannerId: Int,
    val titleText: String?,
    val descriptionText: String?,
    val bannerImageUrl: String?,
    val cornerRadius: Int,
    val borderWidth: Int,
    val ctaText: String?,
    val ctaUrl: String?,
    val ctaCornerRadius: Int,
    val bannerBackgroundColor: Int,
    val bannerOnBackgroundColor: Int,
    val ctaBackgroundColor: Int,
    val ctaOnBackgroundColor: Int,
    val isDismissAllowed: Boolean,
) {
    // The fields under the names the banner view reads.
    val id get() = bannerId
    val title get() = titleText
    val subtitle get() = descriptionText
    val imageUrl get() = bannerImageUrl
    val strokeWidth get() = borderWidth
    val backgroundColor get() = bannerBackgroundColor
    val textColor get() = bannerOnBackgroundColor
    val buttonText get() = ctaText
    val buttonColor get() = ctaBackgroundColor
    val buttonTextColor get() = ctaOnBackgroundColor
    val buttonCornerRadius get() = ctaCornerRadius
    val showCloseButton get() = isDismissAllowed

    fun isCtaMissing() = ctaUrl.isNullOrBlank() || ctaText.isNullOrBlank()

    /**
     * Example: title "", description null, CTA URL null and an image URL set gives true; a
     * non-blank title or a full CTA makes it false.
     */
    fun isImageBannerValid() =
        (listOf(titleText, descriptionText).all { it.isNullOrBlank() } &&
                isCtaMissing() &&
                !bannerImageUrl.isNullOrBlank())
}
