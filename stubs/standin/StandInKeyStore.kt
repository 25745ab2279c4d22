/*
 * Stand-in, for tests and the example only, for the device's Android Keystore, which Robolectric
 * lacks ("AndroidKeyStore not found"): a java.security.Provider named "AndroidKeyStore" whose
 * KeyStore keeps keys by alias in memory and whose AES KeyGenerator makes a key of the size in the
 * KeyGenParameterSpec it is given with the JDK's own AES generator and keeps it under the spec's
 * alias. StandInKeyStoreApp, the application named in robolectric.properties, registers it before
 * a test or the example builds a MasterKey. No key is held in secure hardware.
 */
package standin

import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

private val keysByAlias = ConcurrentHashMap<String, Key>()

class StandInKeyStore : Provider("AndroidKeyStore", "1.0", "Stand-in for the Android Keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /** Keys by alias, in memory; it holds no certificates and is never written out. */
    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keysByAlias[alias]
        override fun engineContainsAlias(alias: String) = keysByAlias.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keysByAlias.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keysByAlias.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keysByAlias.keys.toList())
        override fun engineSize() = keysByAlias.size
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keysByAlias[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = unsupported()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = unsupported()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = unsupported()
    }

    /** Makes an AES key for the alias and size of the KeyGenParameterSpec it is initialised with. */
    class AesGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(random: SecureRandom?) = unsupported()
        override fun engineInit(keysize: Int, random: SecureRandom?) = unsupported()
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
                .also { keysByAlias[spec.keystoreAlias] = it }
    }
}

private fun unsupported(): Nothing = throw UnsupportedOperationException("not used by the SDK")

/** The tests' application: registers [StandInKeyStore] anew in each Robolectric sandbox. */
class StandInKeyStoreApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(StandInKeyStore())
    }
}
