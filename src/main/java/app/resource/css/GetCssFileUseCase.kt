package app.resource.css

import javax.inject.Inject

/** The content's style sheet for item pages, as [CssFileManager] loads it (null when the content names none). */
class GetCssFileUseCase @Inject constructor(private val cssFileManager: CssFileManager) {
    suspend operator fun invoke(): CssFile? = cssFileManager.loadCssFile()
}
