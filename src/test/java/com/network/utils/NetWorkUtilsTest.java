/*
 * Checks NetWorkUtils' content encryption. Decryption must return the exact input, including
 * non-ASCII text. Request params must seal the subclass's fields and a version under encryptdata.
 * Decrypting plain JSON must throw.
 */
package com.network.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.network.model.http.RxqParamsBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {
    @Test
    public void decryptUndoesEncrypt() throws Exception {
        String json = "{\"mobile\":\"13800000001\",\"name\":\"小厨\"}";
        String sealed = NetWorkUtils.encryptWithContent(json);
        assertNotEquals(json, sealed);
        assertEquals(json, NetWorkUtils.decryptWithContent(sealed));
    }

    /**
     * Its public field mobile must appear in the sealed JSON, so creatHttpRequestParams has to
     * gather fields declared in the subclass and not only those of RxqParamsBase.
     */
    static class MobileParams extends RxqParamsBase {
        public String mobile = "13800000001";
    }

    @Test
    public void requestParamsSealTheSubclassFields() throws Exception {
        Map<String, Object> params = new MobileParams().creatHttpRequestParams();
        // The params map carries the sealed text under the key encryptdata, which is decrypted
        // back into JSON here.
        JSONObject sealed = new JSONObject(NetWorkUtils.decryptWithContent((String) params.get("encryptdata")));
        assertEquals("13800000001", sealed.getString("mobile"));
        // version 1.0.9 is added next to the subclass field without the subclass declaring it.
        assertEquals("1.0.9", sealed.getString("version"));
    }

    @Test(expected = Exception.class)
    public void decryptThrowsOnPlainText() throws Exception {
        NetWorkUtils.decryptWithContent("{\"status\":200,\"msg\":\"ok\"}");
    }
}
