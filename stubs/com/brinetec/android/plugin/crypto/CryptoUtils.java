/*
 * Stand-in for com.brinetec.android.plugin.crypto.CryptoUtils of the Brinetec payment plugin core, which no
 * file holds: RSA/ECB/PKCS1Padding with a Base64 X.509 public key, giving Base64 text. Without a key (the
 * vendor's is not held) or data it gives null.
 */
package com.brinetec.android.plugin.crypto;

import android.util.Base64;

import com.brinetec.android.plugin.util.Logger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String encrypt(String publicKey, String data) {
        if (publicKey == null || publicKey.isEmpty() || data == null) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
    }
}
