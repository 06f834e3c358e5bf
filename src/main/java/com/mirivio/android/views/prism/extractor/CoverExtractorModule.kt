/*
 * Dagger module that supplies one app-wide ColorExtractor, chosen by app flavor flags.
 */
package com.mirivio.android.views.prism.extractor

import com.mirivio.android.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoverExtractorModule {
    @Provides @Singleton
    fun colorExtractor(colorCache: ColorCache): ColorExtractor {
        // Flags are checked in order, so the Bol flag wins if both are set; otherwise the
        // palette-based extractor is used.
        return when {
            Application.IS_BOL_APP -> BolCoverColorExtractor()
            Application.IS_FELTRINELLI_APP -> FeltrinelliCoverColorExtractor(colorCache)
            else -> PaletteColorExtractor(colorCache)
        }
    }
}
