package textservice

/** The text service type app.di.text's module binds; no class calls a member of it. */
interface TextService
