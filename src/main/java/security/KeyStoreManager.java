/*
 * Opens the key stores for the credential key. getAndroidKeyStore loads the platform store, which
 * needs no stream. getFileKeyStore loads the default-type store from a file in the app's files
 * directory, or starts an empty store when that file does not exist.
 */
package security;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/** The key stores holding the credential key: the platform AndroidKeyStore, or a file store below API 23. */
public class KeyStoreManager {
    public final String keyStoreFile;
    public final char[] keyStorePassword;

    public KeyStoreManager(Context context) {
        // Absolute path of keystore.bks in the app's private files directory, fixed at
        // construction.
        this.keyStoreFile = new File(context.getFilesDir(), "keystore.bks").getAbsolutePath();
        this.keyStorePassword = context.getPackageName().toCharArray();
    }

    public KeyStore getAndroidKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    public KeyStore getFileKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        File file = new File(keyStoreFile);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                keyStore.load(in, keyStorePassword);
            }
        } else {
            // A missing file yields a new empty store in memory only; nothing is written to disk
            // here.
            keyStore.load(null, keyStorePassword);
        }
        return keyStore;
    }
}
