package com.motorola.aicore.sdk.nlimagesearch

/**
 * Defines the accuracy level for image search results.
 *
 * Each mode carries the thresholds used to filter search results:
 * - [invalidThreshold]: threshold below which a result is treated as invalid.
 * - [cateThreshold]: category threshold.
 * - [simThreshold]: image similarity threshold.
 *
 * This can help users control the trade-off between precision and recall in their search queries.
 */
enum class AccuracyMode(val invalidThreshold: Float, val cateThreshold: Float, val simThreshold: Float) {
    /**
     * High accuracy mode. Uses the highest invalid and similarity thresholds.
     */
        ACCURACY_HIGH(0.27f, 0.75f, 0.9f),

    /**
     * Default accuracy mode.
     */
    ACCURACY_DEFAULT(0.26f, 0.75f, 0.85f),

    /**
     * Low accuracy mode. Uses the lowest invalid and similarity thresholds.
     */
    ACCURACY_LOW(0.25f, 0.75f, 0.75f),

    /**
     * Second default accuracy mode. No category or similarity threshold is applied.
     */
    ACCURACY_DEFAULT_V2(0.26f, 0f, 0f);
}
