/*
 * Converts data-layer image examples into imagegen4 examples, moving image into url and copying
 * description, one output per input in the same order.
 */
package app.mapper2

import app.data.ImageExample

internal class ImageExampleMapper {

    fun mapImageExamples(imageExamplesGroup: List<ImageExample>): List<app.imagegen4.ImageExample> =
        imageExamplesGroup.map(::mapImageExample)

    private fun mapImageExample(imageExample: ImageExample) =
        app.imagegen4.ImageExample(
            url = imageExample.image,
            description = imageExample.description,
        )

}
