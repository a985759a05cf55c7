package model

/**
 * One row of the language picker: the language's own name, its locale code and whether it is the
 * chosen one.
 */
data class LanguageModel(
    val name: String,
    val code: String,
    var selected: Boolean = false
)
