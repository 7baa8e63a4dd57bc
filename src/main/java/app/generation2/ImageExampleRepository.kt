package app.generation2

import app.imagegen4.PromptExample
import app.mapper2.ImageExampleMapper
import com.motorola.welvozo.R
import localdata.ImageExampleDataSource
import repository.ExampleRepository

/**
 * Repository providing image examples and their associated categories.
 *
 * This repository utilizes data source models and mappers to provide a clean, domain-specific API
 * for accessing image examples and categories.
 */
internal class ImageExampleRepository(
    private val dataSource: ImageExampleDataSource,
    private val imageExampleMapper: ImageExampleMapper,
) : ExampleRepository, q6.PromptExampleRepository {
    /**
     * Both getters query dataSource on every access. Nothing is cached.
     */
    override val examples: List<Any>
        get() = imageExampleMapper.mapImageExamples(dataSource.getImageExamples())
    /**
     * Categories are returned as stored and never pass through the mapper.
     */
    override val categories: List<Any>
        get() = dataSource.getCategories()

    /** The bundled examples carry no picture of their own: each is shown with the one example picture. */
    override fun getPromptExamples() = dataSource.getImageExamples().map { PromptExample(R.drawable.tti_prompt_example, it.description) }

    override fun getPromptTexts() = dataSource.getImageExamples().map { it.description }
}
