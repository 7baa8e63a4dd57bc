/*
 * Stand-in of the device's AndroidKeyStore (part of the device, absent under Robolectric): a JCA
 * provider of that name whose key store keeps entries in memory, whose EC key pair generator makes a
 * P-256 key with an attestation certificate chain (the leaf carries the KeyGenParameterSpec's
 * challenge in the key attestation extension, signed by a stand-in root key, security level
 * "software"), and whose AES key generator makes the keys that encrypted preferences use.
 */
package keystore

import android.security.keystore.KeyGenParameterSpec
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Enumerated
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.Extensions
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object AndroidKeyStoreStandIn {
    const val NAME = "AndroidKeyStore"
    /** OID of the key attestation extension. */
    const val ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17"

    private val bc = org.bouncycastle.jce.provider.BouncyCastleProvider()

    private class Entry(val key: Key, val chain: Array<Certificate>?)
    private val entries = Collections.synchronizedMap(LinkedHashMap<String, Entry>())

    /** The stand-in attestation root: a self-signed EC key made once per run. */
    private val root: Pair<KeyPair, X509Certificate> by lazy {
        val pair = ecPair()
        pair to certificate(X500Name("CN=Stand-in Attestation Root"), X500Name("CN=Stand-in Attestation Root"), pair.public.encoded, pair.private, null)
    }

    fun register() {
        Security.removeProvider(NAME)
        Security.addProvider(ProviderImpl())
    }

    private fun ecPair(): KeyPair = KeyPairGenerator.getInstance("EC", bc).apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    private fun certificate(subject: X500Name, issuer: X500Name, publicKey: ByteArray, signer: PrivateKey, challenge: ByteArray?): X509Certificate {
        val algorithm = AlgorithmIdentifier(ASN1ObjectIdentifier("1.2.840.10045.4.3.2"))
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(BigInteger(64, SecureRandom())))
            setIssuer(issuer)
            setSubject(subject)
            setStartDate(Time(Date(System.currentTimeMillis() - 60_000)))
            setEndDate(Time(Date(System.currentTimeMillis() + 365L * 86_400_000)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(publicKey))
            setSignature(algorithm)
            if (challenge != null) setExtensions(Extensions(Extension(ASN1ObjectIdentifier(ATTESTATION_OID), false, DEROctetString(keyDescription(challenge)))))
        }.generateTBSCertificate()
        val signature = Signature.getInstance("SHA256withECDSA", bc).run { initSign(signer); update(tbs.encoded); sign() }
        val der = DERSequence(ASN1EncodableVector().apply { add(tbs); add(algorithm); add(DERBitString(signature)) }).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }

    /** KeyDescription: versions, security levels (0 = software), the challenge, empty unique id and lists. */
    private fun keyDescription(challenge: ByteArray): ByteArray = DERSequence(ASN1EncodableVector().apply {
        add(ASN1Integer(300)); add(ASN1Enumerated(0)); add(ASN1Integer(300)); add(ASN1Enumerated(0))
        add(DEROctetString(challenge)); add(DEROctetString(ByteArray(0)))
        add(DERSequence()); add(DERSequence())
    }).encoded

    private class ProviderImpl : Provider(NAME, "1.0", "AndroidKeyStore stand-in") {
        init {
            putService(Svc(this, "KeyStore", NAME) { KeyStoreImpl() })
            putService(Svc(this, "KeyPairGenerator", "EC") { EcGenerator() })
            putService(Svc(this, "KeyGenerator", "AES") { AesGenerator() })
        }
    }

    private class Svc(p: Provider, type: String, algorithm: String, val make: () -> Any) :
        Provider.Service(p, type, algorithm, "keystore.AndroidKeyStoreStandIn\$$type", null, null) {
        override fun newInstance(constructorParameter: Any?): Any = make()
    }

    private class EcGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("not initialized")
            val pair = ecPair()
            val (rootPair, rootCert) = root
            val leaf = certificate(X500Name("CN=Android Keystore Key"), X500Name.getInstance(rootCert.subjectX500Principal.encoded), pair.public.encoded, rootPair.private, spec.attestationChallenge ?: ByteArray(0))
            entries[spec.keystoreAlias] = Entry(pair.private, arrayOf(leaf, rootCert))
            return pair
        }
    }

    private class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialized")
            val key = KeyGenerator.getInstance("AES").apply { init(if (spec.keySize > 0) spec.keySize else 256) }.generateKey()
            entries[spec.keystoreAlias] = Entry(key, null)
            return key
        }
    }

    private class KeyStoreImpl : KeyStoreSpi() {
        /**
         * The stored key is the generator's own software key, so its encoded form can be read,
         * unlike device keystore private keys, whose getEncoded gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.chain?.clone()
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.chain?.firstOrNull()
        /**
         * Gives the time of each call rather than the time the entry was made, as the device
         * keystore does.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.map { it }?.toTypedArray())
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        /**
         * The device keystore accepts trusted certificate entries; this stub throws here, and
         * engineIsCertificateEntry never reports one.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = entries.entries.firstOrNull { it.value.chain?.firstOrNull() == cert }?.key
        /**
         * Both do nothing in this stub; the device keystore throws on store and accepts only a
         * null stream on load.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
