package com.network.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {
    @Test
    public void decryptUndoesEncrypt() throws Exception {
        String json = "{\"mobile\":\"13800000001\",\"name\":\"小厨\"}";
        String sealed = NetWorkUtils.encryptWithContent(json);
        assertNotEquals(json, sealed);
        assertEquals(json, NetWorkUtils.decryptWithContent(sealed));
    }

    @Test(expected = Exception.class)
    public void decryptThrowsOnPlainText() throws Exception {
        NetWorkUtils.decryptWithContent("{\"status\":200,\"msg\":\"ok\"}");
    }
}
