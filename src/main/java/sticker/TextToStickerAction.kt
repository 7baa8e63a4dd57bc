/*
 * Builds the launchpad entry for text-to-sticker. Its availability flag comes from the repository,
 * and its route opens the text-to-sticker navigation graph through a deep link.
 */
package sticker

import android.content.Context
import app.res.LayoutIds
import app.res.StyleIds
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import navigation.GraphIds
import providers.AppInitializer2
import domain.StickerRepository as TextToStickerRepository

/**
 * Launch action for the text-to-sticker feature.
 */
class TextToStickerAction(
    private val context: Context,
    private val textToStickerRepository: TextToStickerRepository
) : AppInitializer2 {
    
    override suspend fun createLaunchAction(): LaunchpadFeature {
        // Availability is queried on every call, so the entry reflects the repository's state at
        // that moment.
        val isHostAvailable = textToStickerRepository.isAvailable()
        
        // All arguments are positional, so check the constructor's parameter order before changing
        // or reordering any of them.
        return LaunchpadFeature(
            isHostAvailable,
            "TEXT_TO_STICKER",
            "tts",
            StyleIds.appStyle,
            2,
            LayoutIds.mainLayout,
            null,
            context.packageName,
            "com.motorola.welvozo.ACTION_TEXT_TO_STICKER",
            2,
            LayoutIds.mainLayout,
            null,
            FeatureRoute.NavigateToFragment(
                GraphIds.textToSticker,
                "launch-pad://com.motorola.welvozo/text_to_sticker"
            )
        )
    }

    companion object
}
