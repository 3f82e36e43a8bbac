/*
 * Mutable description of one ad placement: its key, name, platform, load state, index, active flag
 * and platform-specific parameters, plus a static DES decrypt helper. A new object starts with
 * empty strings, NONE for state and platform, index 0 and active true.
 */
package eric.newsnew.empty.ad;

import fm.clear.control.Control.ADPLATFORM;
import fm.clear.control.Control.ADSTATE;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AdInfo {

    private String key = "";
    private String name = "";
    /**
     * Callers move this through ADSTATE values with setState, and nothing here enforces an order
     * between states.
     */
    private ADSTATE state = ADSTATE.NONE;
    private ADPLATFORM platform = ADPLATFORM.NONE;
    private int index = 0;
    private boolean active = true;
    /**
     * setParams stores the array by reference and getArgs returns that same array, so later
     * changes to its elements are visible to every reader.
     */
    private Object[] params = null;
    private int refreshType = 0;


    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final ADSTATE getState() {
        return state;
    }

    public final void setState(ADSTATE s) {
        this.state = s;
    }

    public final ADPLATFORM getPlatform() {
        return platform;
    }

    public final void setPlatform(ADPLATFORM p) {
        this.platform = p;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String k) {
        key= k;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String n) {
        name = n;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setParams(Object[]p ) {
        params = p;

    }

        public final Object[] getArgs() {
        return params;
    }

    public final int getRefreshType() {
        return refreshType;
    }



        /**
         * Performs the same DES decryption as AdConfig.decrypt, except that the key bytes come
         * from the platform default charset rather than UTF-8. The key must still yield at least
         * eight bytes.
         */
        public static byte[] decrypt(byte[] src, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
                InvalidKeySpecException, BadPaddingException,
                IllegalBlockSizeException, NoSuchPaddingException {

                SecureRandom sr = new SecureRandom();
                DESKeySpec dks = new DESKeySpec(key.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey securekey = keyFactory.generateSecret(dks);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
                return cipher.doFinal(src);
        }
}
