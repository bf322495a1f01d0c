// Stand-in for HMSAgent, the Huawei Mobile Services agent kit: init is accepted and the
// application kept; there are no Huawei services here, so no token or push ever arrives.
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {
    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }
}
