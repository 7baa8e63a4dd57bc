/*
 * Generates a new EC signing key in the Android Keystore under a given alias and returns the
 * attestation certificate chain that binds the caller's challenge to it. getAttestationChain
 * drives the sequence: it clears the alias, builds the key spec, has applyAttestationIds add the
 * IMEI id type through reflection (getImeiIdType supplies the constant), lets
 * generateAttestationKey create the key pair, then reads the chain back from the same KeyStore
 * instance. Each helper logs and swallows its own errors, so the caller's only failure signal is a
 * null result.
 */
package app.attestation2

import ai.operation.AppLogger
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.spec.ECGenParameterSpec

class KeyAttestor {
    private fun generateAttestationKey(spec: KeyGenParameterSpec.Builder) {
        try {
            val keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                "AndroidKeyStore"
            )
            keyPairGenerator.initialize(spec.build())
            keyPairGenerator.generateKeyPair()
            val tag = AppLogger.tag
            if (AppLogger.isDebug) {
                Log.d(tag, "Generated keys")
            }
        } catch (e: Exception) {
            Log.e(AppLogger.tag, "Error happened during the attestation key generation $e")
        }
    }

    private fun getImeiIdType(): Int {
        try {
            val attestationUtilsClass =
                Class.forName("android.security.keystore.AttestationUtils")
            val field = attestationUtilsClass.getDeclaredField("ID_TYPE_IMEI")
            // The field is static, so it is read with a null receiver; a missing class or field
            // falls through to the return of 0 below.
            val value = field[null] as Int
            return value
        } catch (e: Exception) {
            Log.e(AppLogger.tag, "Error happened to get the id type IMEI constant  $e")
        }
        return 0
    }

    private fun applyAttestationIds(specBuider: KeyGenParameterSpec.Builder) {
        try {
            // setAttestationIds is looked up by name and IntArray signature; only these three
            // reflection exceptions are caught, and when getImeiIdType fell back, the array passed
            // holds 0.
            val method: Method = KeyGenParameterSpec.Builder::class.java
                .getDeclaredMethod("setAttestationIds", IntArray::class.java)
            method.invoke(specBuider, intArrayOf(getImeiIdType()))
        } catch (nsme: NoSuchMethodException) {
            Log.e(AppLogger.tag, "Error when performing reflection  $nsme")
        } catch (ite: InvocationTargetException) {
            Log.e(AppLogger.tag, "Error when performing reflection  $ite")
        } catch (iae: IllegalAccessException) {
            Log.e(AppLogger.tag, "Error when performing reflection  $iae")
        }
    }

    fun getAttestationChain(
        challenge: String,
        keystoreAlias: String
    ): Array<Certificate>? {
        val keyStore: KeyStore
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // Deleting any existing entry first means a chain read back later cannot belong to an
            // earlier key made with an older challenge.
            keyStore.deleteEntry(keystoreAlias)
        } catch (kse: KeyStoreException) {
            Log.e(AppLogger.tag, "Error on handling  KeyStore $kse")
            return null
        } catch (kse: CertificateException) {
            Log.e(AppLogger.tag, "Error on handling  KeyStore $kse")
            return null
        } catch (kse: IOException) {
            Log.e(AppLogger.tag, "Error on handling  KeyStore $kse")
            return null
        } catch (kse: NoSuchAlgorithmException) {
            Log.e(AppLogger.tag, "Error on handling  KeyStore $kse")
            return null
        }

        // Set key attributes of the new attestation key.
        val specBuilder = KeyGenParameterSpec.Builder(
            keystoreAlias,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
            .setKeySize(256)
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setAttestationChallenge(challenge.toByteArray(Charsets.UTF_8))
            .setDevicePropertiesAttestationIncluded(true)
        applyAttestationIds(specBuilder)
        generateAttestationKey(specBuilder)

        // generateAttestationKey swallows its errors, so execution always reaches this read; if no
        // key was made, getCertificateChain finds no entry for the alias and yields null.
        return try {
            // Get the attestation certificate chain.
            val certificateChain = keyStore.getCertificateChain(keystoreAlias)
            certificateChain
        } catch (cf: Exception) {
            Log.e(AppLogger.tag, "Error getting generated certificates $cf")
            null
        }
    }

    companion object
}
