/*
 * Converts ImageExampleGroup values into ImageGroup models, one output per input, in the same
 * order.
 */
package app.mapping2

import app.talberen.model.ImageGroup
import ui.content.ImageExampleGroup

class ImageGroupMapper {

    fun mapGroups(
        imageExamplesGroup: List<ImageExampleGroup>
    ): List<ImageGroup> {
        return imageExamplesGroup.map(this::mapGroup)
    }

    fun mapGroup(
        imageExampleGroup: ImageExampleGroup
    ): ImageGroup {
        // Fields are renamed on the way: title becomes categoryId and imageDescription becomes
        // categoryDescription.
        return ImageGroup(
            categoryId = imageExampleGroup.title,
            categoryDescription = imageExampleGroup.imageDescription,
            images = imageExampleGroup.image,
        )
    }
}
