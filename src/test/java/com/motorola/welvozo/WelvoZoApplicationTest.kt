package com.motorola.welvozo

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.startup.AppInitializer
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ProcessLifecycleObserver
import com.motorola.welvozo.startup.ModulesStarter
import di.codes.FeatureDataSource
import feature.launchpad.LaunchpadFeature
import i4.FeatureInitializer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.AppInitializer2
import standins.StandIns

@RunWith(RobolectricTestRunner::class)
class WelvoZoApplicationTest {

    @Test
    fun startsKoinAndTheStartUpInitializers() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WelvoZoApplication)
        loadKoinModules(module {
            factory<AppInitializer2> {
                object : AppInitializer2 {
                    override suspend fun initialize() =
                        LaunchpadFeature(true, "TEST", null, 0, 0, 0, null, app.packageName, "test", 0, null, null, null)
                }
            }
        })
        StandIns.register(app)
        val koin = GlobalContext.get()
        koin.get<ActivityLifecycleTracker>()
        koin.get<ProcessLifecycleObserver>()
        // The manifest's InitializationProvider ran ModulesStarter at start.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(ModulesStarter::class.java))
        // ... whose FeaturesStarter loads the feature list from the feature providers.
        val features = runBlocking {
            withTimeout(5000) { koin.get<FeatureDataSource>().getFeatures().first { it.isNotEmpty() } }
        }
        // The app's own feature providers add theirs next to the test's.
        assertTrue("TEST" in features.map { it.featureId })

        // The first activity created runs ModulesInitializer, which initializes every FeatureInitializer.
        val initialized = CountDownLatch(1)
        loadKoinModules(module {
            factory<FeatureInitializer> {
                object : FeatureInitializer {
                    override suspend fun initialize() = initialized.countDown()
                }
            }
        })
        Robolectric.buildActivity(Activity::class.java).create()
        assertTrue(initialized.await(5, TimeUnit.SECONDS))
    }

    /**
     * After the app's start, every definition Koin holds and every
     * type a compiled class asks for (by inject, get, viewModel, activityViewModel, koinViewModel,
     * koinInject) resolves, with a SavedStateHandle at hand as a view model's owner gives one.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun resolvesEveryTypeTheClassesAskFor() {
        StandIns.register(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        val defined = koin.instanceRegistry.instances.values.map { it.beanDefinition }
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .map { it.primaryType.java.name to it.qualifier }
        // The build's copy of the compiled sources (surefire runs in app/).
        val asked = requestedTypes(File("target/src")).map { it to null }
        assertTrue(asked.size > 50)
        val failures = (defined + asked).distinct().mapNotNull { (type, qualifier) ->
            runCatching {
                koin.get<Any?>(Class.forName(type).kotlin, qualifier) { parametersOf(SavedStateHandle()) }
            }.exceptionOrNull()?.let { "$type: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    /** The classes named in the compiled sources' Koin requests, by the names their imports give. */
    private fun requestedTypes(sources: File): Set<String> {
        val request = Regex(
            """(?:\b(?:inject|get|viewModel|activityViewModel|koinViewModel|koinInject)<([\w.]+)>\(\s*\))""" +
                """|(?::\s*([\w.]+)\??\s+by\s+(?:inject|viewModel|activityViewModel)\(\))""" +
                """|(?::\s*([\w.]+)\s*=\s*(?:koinViewModel|koinInject)\(\))"""
        )
        val types = sortedSetOf<String>()
        sources.walk().filter { it.extension == "kt" }.forEach { file ->
            val text = file.readText().replace(Regex("""/\*.*?\*/""", RegexOption.DOT_MATCHES_ALL), "")
                .replace(Regex("""(?m)^\s*//.*$"""), "")
            val pkg = Regex("""^package\s+([\w.]+)""", RegexOption.MULTILINE).find(text)?.groupValues?.get(1)
            val imports = Regex("""^import\s+([\w.]+)(?:\s+as\s+(\w+))?""", RegexOption.MULTILINE).findAll(text)
                .associate { (it.groupValues[2].ifEmpty { it.groupValues[1].substringAfterLast('.') }) to it.groupValues[1] }
            request.findAll(text).forEach { match ->
                val name = match.groupValues.drop(1).first { it.isNotEmpty() }
                val head = name.substringBefore('.')
                val outer = imports[head] ?: listOfNotNull(pkg, head).joinToString(".")
                val fqn = if ('.' in name) outer + name.removePrefix(head).replace('.', '$') else outer
                // A type parameter (T) or kotlin's own types name no class of the app.
                if (runCatching { Class.forName(fqn) }.isSuccess) types += fqn else println("not a class: ${file.name}: $name")
            }
        }
        return types
    }
}
