package app.di.text

import di.module2.a_2
import textservice.DefaultTextService
import textservice.TextService
import wj.b

val module: a_2 = b {
    // Each TextService request resolves to a DefaultTextService.
    factory<TextService> { DefaultTextService() }
}
