/*
 * STAND-IN for the device's "AndroidKeyStore" JCA provider (it lives in the Android system, which
 * Robolectric does not have). This is not the real keystore: keys are ordinary AES keys kept in
 * memory for the life of the JVM, with no hardware protection. It exists so that androidx.security's
 * MasterKey / EncryptedSharedPreferences and Tink's Android keystore client can run under
 * Robolectric. Test class path only.
 *
 * What it provides, under the provider name "AndroidKeyStore":
 *  - KeyStore "AndroidKeyStore": load(null), containsAlias, getKey, getEntry(alias, null),
 *    setKeyEntry for secret keys, deleteEntry, aliases, size, isKeyEntry, getCreationDate.
 *  - KeyGenerator "AES": init(android.security.keystore.KeyGenParameterSpec) reads the spec's
 *    keystore alias and key size; generateKey() makes a javax.crypto.spec.SecretKeySpec ("AES"),
 *    stores it under that alias and returns it. Encryption itself is left to the JDK's own Cipher.
 *
 * Only JDK classes are used; the KeyGenParameterSpec is read through its public getters by
 * reflection, so the provider keeps working whichever class loader loaded the android classes.
 */
package de.obrebex.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {

    private static final long serialVersionUID = 1L;

    public static final String NAME = "AndroidKeyStore";

    /** The device's keys: alias to entry. Shared by every KeyStore instance of this provider. */
    private static final Map<String, StoredKey> KEYS = Collections.synchronizedMap(new LinkedHashMap<>());

    private record StoredKey(SecretKey key, Date created) {
    }

    /** Registers the provider once; later calls do nothing while a provider of that name exists. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, KeyStoreImpl.class.getName(), null, null) {
            @Override
            public Object newInstance(Object ignored) {
                return new KeyStoreImpl();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object ignored) {
                return new AesKeyGenerator();
            }
        });
    }

    /** KeyStore "AndroidKeyStore": a view on {@link #KEYS}. It holds secret keys only. */
    public static final class KeyStoreImpl extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("AndroidKeyStore is loaded with null");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore cannot be stored to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : stored.key();
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : new KeyStore.SecretKeyEntry(stored.key());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are kept by this stand-in");
            }
            KEYS.put(alias, new StoredKey((SecretKey) key, new Date()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (KEYS) {
                return Collections.enumeration(new ArrayList<>(KEYS.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            StoredKey stored = KEYS.get(alias);
            return stored == null ? null : new Date(stored.created().getTime());
        }
    }

    /**
     * KeyGenerator "AES": must be initialised with a KeyGenParameterSpec, whose alias names the
     * entry the new key is stored under.
     */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySizeBits;
        private SecureRandom random;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (params == null
                    || !params.getClass().getName().equals("android.security.keystore.KeyGenParameterSpec")) {
                throw new InvalidAlgorithmParameterException(
                        "AndroidKeyStore AES keys need a KeyGenParameterSpec, got " + params);
            }
            String specAlias = (String) callGetter(params, "getKeystoreAlias");
            int specSize = (Integer) callGetter(params, "getKeySize");
            if (specAlias == null || specAlias.isEmpty()) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec has no keystore alias");
            }
            int size = specSize < 0 ? 128 : specSize; // -1 means "not set"; the keystore's AES default is 128
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("unsupported AES key size: " + size);
            }
            this.alias = specAlias;
            this.keySizeBits = size;
            this.random = random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new InvalidParameterException("init with a KeyGenParameterSpec: the keystore needs an alias");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new InvalidParameterException("init with a KeyGenParameterSpec: the keystore needs an alias");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("KeyGenerator not initialised");
            }
            byte[] material = new byte[keySizeBits / 8];
            (random != null ? random : new SecureRandom()).nextBytes(material);
            SecretKey key = new SecretKeySpec(material, "AES");
            KEYS.put(alias, new StoredKey(key, new Date()));
            return key;
        }

        private static Object callGetter(Object target, String name) throws InvalidAlgorithmParameterException {
            try {
                Method getter = target.getClass().getMethod(name);
                return getter.invoke(target);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("cannot read " + name + " from " + target, e);
            }
        }
    }
}
