/*
 * Stand-in for com.brinetec.android.plugin.crypto.TripleDes of the Brinetec payment plugin core, which no file
 * holds: DESede/ECB/PKCS5Padding with the given key. Without a usable key (PluginHelper holds none) both give
 * null.
 */
package com.brinetec.android.plugin.crypto;

import com.brinetec.android.plugin.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class TripleDes {
    private TripleDes() {
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        if (key == null || key.length < DESedeKeySpec.DES_EDE_KEY_LEN || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(e.toString());
            return null;
        }
    }
}
