package app.imagegen4

/** A sample picture and the prompt it was made from. */
data class ImageExample(val url: String, val description: String)

/** The prompt examples offered to the user are the image examples. */
typealias PromptExample = ImageExample
