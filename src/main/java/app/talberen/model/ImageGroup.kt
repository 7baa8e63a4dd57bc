package app.talberen.model

/** An example group as the repositories hand it on (app.mapping2.ImageGroupMapper): resource ids. */
data class ImageGroup(
    val categoryId: Int?,
    val categoryDescription: Int,
    val images: Int,
)
