// Stand-in for the HiResearch SDK's encryption helper: the AES cipher that archives are written through.
package com.huawei.hiresearch.common.utli;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    /**
     * AES/CBC/PKCS5Padding in encrypt mode. The key (16, 24 or 32 characters) and the IV (16
     * characters) are taken as UTF-8 bytes.
     */
    public static Cipher initAESCipher(String key, String ivParameter) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ivParameter.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
