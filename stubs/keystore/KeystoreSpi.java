// Stand-in for the Android Keystore's KeyStore: the keys this store generated, by alias. Nothing is
// imported or stored to a stream; keys come only from its KeyPairGenerator and KeyGenerator.
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;

final class KeystoreSpi extends KeyStoreSpi {
    private final AndroidKeyStoreProvider store;

    KeystoreSpi(AndroidKeyStoreProvider store) {
        this.store = store;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return store.entries.get(alias);
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return store.entries.get(alias) instanceof KeystoreKey.Private key ? new KeyCertificate(key.publicKey) : null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        Certificate certificate = engineGetCertificate(alias);
        return certificate == null ? null : new Certificate[] {certificate};
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        KeystoreKey key = store.entries.get(alias);
        return key == null ? null : new Date(key.created);
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        // Every import is refused here, while Android's Keystore accepts keys set under an alias.
        throw new KeyStoreException("keys are only generated inside this keystore");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("keys are only generated inside this keystore");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        // Android's Keystore stores trusted certificates as entries; this stub refuses them, so no
        // alias is ever a certificate entry.
        throw new KeyStoreException("keys are only generated inside this keystore");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        store.entries.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(store.entries.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return store.entries.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return store.entries.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return store.entries.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, KeystoreKey> e : store.entries.entrySet()) {
            if (e.getValue() instanceof KeystoreKey.Private key && key.publicKey.equals(cert.getPublicKey())) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the keystore lives in memory");
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // load(null): the keys are already in the provider.
        if (stream != null || password != null) {
            throw new IllegalArgumentException("only load(null) is supported");
        }
    }

    // Carries a key pair's public half, as the keystore's certificate for that alias does.
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public byte[] getEncoded() throws CertificateEncodingException {
            // Android's Keystore gives each key a real X.509 certificate with an encoding; this
            // one carries only the public key, so encoding and verifying throw.
            throw new CertificateEncodingException("this keystore's certificates carry only the public key");
        }

        @Override
        public void verify(PublicKey key) {
            throw new UnsupportedOperationException("this keystore's certificates carry only the public key");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException("this keystore's certificates carry only the public key");
        }

        @Override
        public String toString() {
            return "Certificate of " + publicKey;
        }
    }
}
