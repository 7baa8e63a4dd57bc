package di.core

import app.melvitia.jvmName
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

// Builds "className:qualifierValue:scopeQualifier"; a missing qualifier or value gives an empty middle part.
fun instanceKey(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier,
): String {
    val qualifierValue = qualifier?.value.orEmpty()
    // scopeQualifier is joined through its string form, so that string becomes part of the key.
    return clazz.jvmName + ":" + qualifierValue + ":" + scopeQualifier
}
