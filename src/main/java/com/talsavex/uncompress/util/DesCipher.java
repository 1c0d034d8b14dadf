/*
 * Converts strings to and from Base64 text of DES ciphertext, using a key built into both methods
 * and one lazily created shared instance. encrypt turns the string into UTF-8 bytes, encrypts them
 * and Base64-encodes the result; decrypt reverses those steps, so only output of encrypt made with
 * the same key decrypts. If any step throws, both methods return their input unchanged.
 */
package com.talsavex.uncompress.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    static DesCipher instance;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static DesCipher getInstance(){
        if(instance == null){
            instance = new DesCipher();
        }
        return instance;
    }

    public String decrypt(String content){

        String decryptedStr = content;
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"));
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Decoding with Base64.DEFAULT accepts the line breaks that the DEFAULT encoding in
            // encrypt adds.
            byte[] encryption = Base64.decode(content, Base64.DEFAULT);
            // 用密匙初始化Cipher对象
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE,securekey);
            // 解密数据
            byte[] decryptedData = cipher.doFinal(encryption);
            // Decodes with the platform charset, which is UTF-8 on Android, matching the UTF-8
            // bytes that encrypt passes to the cipher.
            decryptedStr = new String(decryptedData);
        } catch (Exception e) {
        }
        return decryptedStr;
    }

    public String encrypt(String content){

        String encryptStr = content;
        try {
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"));
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE,securekey);
            // 获取数据并加密
            byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
            byte[] encryption = Base64.encode(data, Base64.DEFAULT);
            encryptStr = new String(encryption);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptStr;
    }

}
