package textservice

/** The TextService app.di.text's module registers. */
class DefaultTextService : TextService
