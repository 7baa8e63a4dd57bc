package image

/** A fixed option of the image choices: its title and picture (app.featurelist.ContextResourceProvider). */
data class ImageOption(val titleRes: Int, val imageRes: Int)
