/*
 * Pins the outputs of EncryptUtils: an MD5 digest in lower-case hex, a SHA-512 signature over a
 * field map and a key, Base64 output that must match java.util.Base64 at every prefix length, and
 * a triple-DES ECB round trip.
 */
package com.fenletix.supremesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void md5IsLowerHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.MD5("abc"));
    }

    @Test
    public void sha512SignsSortedFieldsThenKey() throws Exception {
        // A HashMap has no set key order, so the expected digest cannot depend on insertion order.
        Map<String, String> fields = new HashMap<>();
        fields.put("order", "o1");
        fields.put("amount", "6.48");
        assertEquals("730b133c3f868640ef7928e30a64254afb7d14fc1bf8d4e5196d4881b9ec920f"
                + "cd940b66974aaad21590373870a1d31580baa50b5867d94e96617780d86b1ed6",
                EncryptUtils.encryptSHA512(fields, "k"));
    }

    @Test
    public void base64EncodeMatchesStandard() {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x00, 0x41, (byte) 0x80, 0x7f, 0x3e};
        // n runs 0 to 7, which covers empty input and each length mod 3, so every padding case is
        // checked. Leading bytes 0xfb 0xff encode to "+/", the two non-alphanumeric characters.
        for (int n = 0; n <= data.length; n++) {
            byte[] part = java.util.Arrays.copyOf(data, n);
            assertEquals(Base64.getEncoder().encodeToString(part), EncryptUtils.encode(part));
        }
    }

    // DESede/ECB/PKCS7Padding: the JDK lacks it; Android's platform serves it from its BC provider, and so does
    // Robolectric's sandbox (it installs bcprov), so no provider is added here.
    @Test
    public void des3RoundTrip() {
        // A 24-character key gives the 24 bytes a three-key DESede key needs.
        String key = "0123456789abcdefghijklmn";
        String cipher = EncryptUtils.des3EncodeECB("支付 6.48", key);
        assertNotEquals(null, cipher);
        assertEquals("支付 6.48", EncryptUtils.des3DecodeECB(cipher, key));
    }
}
