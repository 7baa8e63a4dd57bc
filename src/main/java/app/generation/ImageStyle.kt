package app.generation

/**
 * A when over these styles is exhaustive without an else branch.
 */
sealed class ImageStyle {
    data object Avatar : ImageStyle()

    data object Fashion : ImageStyle()

    data object Sketch : ImageStyle()

    data object Sticker : ImageStyle()

    data object AppIcon : ImageStyle()

    data object Styles : ImageStyle()
}
