package app.resource.css

import javax.inject.Inject

/**
 * The content's style sheet for item pages. Its loader (`CssFileManager`, content loaders) waits in pending, so no
 * sheet is loaded: there is none to give.
 */
class GetCssFileUseCase @Inject constructor() {
    suspend operator fun invoke(): CssFile? = null
}
