package app.data

/** A stored sample: the picture's address and the prompt it was made from. */
data class ImageExample(val image: String, val description: String)
