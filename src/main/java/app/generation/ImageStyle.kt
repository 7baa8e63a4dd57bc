package app.generation

/**
 * A when over these styles is exhaustive without an else branch.
 */
sealed class ImageStyle {
    data object AvatarStyle : ImageStyle()

    data object FashionStyle : ImageStyle()

    data object SketchStyle : ImageStyle()

    data object StickerStyle : ImageStyle()

    data object AppIconStyle : ImageStyle()

    data object StyleCollection : ImageStyle()

    /** The plain style of services that predate the style types; not one of the types above. */
    data object Legacy
}
