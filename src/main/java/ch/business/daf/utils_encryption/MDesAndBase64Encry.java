package ch.business.daf.utils_encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import ch.business.daf.utils_operation.MConstStr;

/**
 * DES加密后Base64编码: the form in which passwords go to the server. The same text always gives
 * the same result (ECB, no random IV), because the server compares the encoded passwords.
 */
public class MDesAndBase64Encry {

    /**
     * The DES key: 8 ASCII characters, so 8 bytes.
     */
    private static final String M_KEY = "dAf8Bz3k";

    private static final String M_TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private SecretKey mSecretKey;

    /**
     * Builds the DES key from M_KEY.
     *
     * @throws InvalidKeyException      when the key is shorter than 8 bytes
     * @throws NoSuchAlgorithmException when DES is not available
     * @throws InvalidKeySpecException  when the key spec is not accepted
     */
    public MDesAndBase64Encry() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESKeySpec mKeySpec = new DESKeySpec(M_KEY.getBytes(Charset.forName(MConstStr.CHARSET)));
        mSecretKey = SecretKeyFactory.getInstance("DES").generateSecret(mKeySpec);
    }

    /**
     * 加密: DES on the UTF-8 bytes of the text, then Base64 without line breaks.
     *
     * @param mStr the plain text
     * @return the encoded text
     * @throws Exception when the cipher fails
     */
    public String encode(String mStr) throws Exception {
        Cipher mCipher = Cipher.getInstance(M_TRANSFORMATION);
        mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
        byte[] mEncrypted = mCipher.doFinal(mStr.getBytes(MConstStr.CHARSET));
        return Base64.encodeToString(mEncrypted, Base64.NO_WRAP);
    }
}
