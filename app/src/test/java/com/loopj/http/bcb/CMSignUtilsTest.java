package com.loopj.http.bcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;

/** The old form API's signature: md5(secret + hex of the char codes of md5(non-empty values in key order)). */
@RunWith(RobolectricTestRunner.class)
public class CMSignUtilsTest {

    @Test
    public void signsTheNonEmptyValuesInKeyOrderWithUidDefaultingToZero() throws Exception {
        CMBaseSender.init(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", "42");
        params.put("content", "刹车异响");
        params.put("empty", "");

        String sign = CMSignUtils.sign(params);

        // keys in order: content, empty (left out), question_id, uid (added as "0")
        String inner = md5("刹车异响" + "42" + "0");
        StringBuilder charCodes = new StringBuilder();
        for (char c : inner.toCharArray()) charCodes.append(Integer.toHexString(c));
        assertEquals(md5("YOUR_SIGN_SECRET" + charCodes), sign);
        assertEquals("0", params.get("uid"));
        assertFalse(params.containsKey("empty"));
    }

    static String md5(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }
}
