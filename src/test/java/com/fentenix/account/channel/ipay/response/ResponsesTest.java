/*
 * Checks that bodyReadFrom fills three response types from the "Body" object of a reply.
 * AccountResponse reads User, AccountInfo, OrderInfo, View, Open and the RechrTypeList array,
 * AccountAltResponse reads the recharge list and Open, and WaitResponse reads Wait.
 */
package com.fentenix.account.channel.ipay.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponsesTest {

    @Test
    public void accountResponseReadsEverySchemaOfTheBody() throws Exception {
        AccountResponse resp = new AccountResponse();
        // Empty objects are enough to produce non-null fields, and a two-element RechrTypeList
        // gives one entry per element.
        resp.bodyReadFrom(new JSONObject("{\"Body\":{\"User\":{},\"AccountInfo\":{},\"OrderInfo\":{},"
                + "\"RechrTypeList\":[{},{}],\"View\":{},\"Open\":{}}}"));
        assertNotNull(resp.getUser());
        assertNotNull(resp.getAccountInfo());
        assertNotNull(resp.getOrder());
        assertNotNull(resp.view);
        assertNotNull(resp.getOpen());
        assertEquals(2, resp.rechargeTypes.length);
        assertNotNull(resp.rechargeTypes[1]);
    }

    @Test
    public void accountAltResponseReadsTheRechargeTypesOfTheBody() throws Exception {
        AccountAltResponse resp = new AccountAltResponse();
        resp.bodyReadFrom(new JSONObject("{\"Body\":{\"RechrTypeList\":[{},{}],\"Open\":{}}}"));
        assertEquals(2, resp.rechargeTypes.length);
        assertNotNull(resp.getOpen());
    }

    @Test
    public void waitResponseReadsTheWait() throws Exception {
        WaitResponse resp = new WaitResponse();
        resp.bodyReadFrom(new JSONObject("{\"Body\":{\"Wait\":30}}"));
        // A numeric Wait of 30 is read back as the string "30".
        assertEquals("30", resp.getWait());
    }
}
