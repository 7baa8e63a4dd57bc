package repository

/** Image examples and their categories. */
interface ExampleRepository {
    val examples: List<Any>

    val categories: List<Any>
}
