package localdata

import android.content.Context
import app.data.ImageExample
import com.motorola.welvozo.R

/** Sample prompts (with pictures) shown as examples, by category. */
interface ImageExampleDataSource {
    fun getImageExamples(): List<ImageExample>

    fun getCategories(): List<Any>
}

/** The examples bundled with the app: each prompt of the string array, no picture. */
class BundledImageExampleDataSource(private val context: Context) : ImageExampleDataSource {
    override fun getImageExamples(): List<ImageExample> =
        context.resources.getStringArray(R.array.tti_prompt_examples).map { ImageExample(image = "", description = it) }

    override fun getCategories(): List<Any> = emptyList()
}
