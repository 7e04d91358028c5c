// Stand-in for the Umeng push SDK (not served): no push server is reached, so the device has no registration id.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        // Fixed empty here; the real agent answers the id its push server assigned.
        return "";
    }
}
