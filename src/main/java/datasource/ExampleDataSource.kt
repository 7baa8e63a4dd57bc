package datasource

import ui.content.ImageExampleGroup

/** The prompt example groups, read by app.repository.ExamplesRepositoryImpl. */
interface ExampleDataSource {
    fun getPrimaryExamples(): List<ImageExampleGroup>

    fun getSecondaryExamples(): List<ImageExampleGroup>
}
