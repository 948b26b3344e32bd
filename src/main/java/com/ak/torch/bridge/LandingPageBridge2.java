/*
 * Serves landing-page method ids: it creates landing-page objects for 103003 and session objects
 * for 103007, and fronts LandingPageUtil lookups for 103005 and checked stores for 103006. Each
 * call either builds a new object or delegates to static helpers; the bridge keeps no state beyond
 * its singleton instance.
 */
package com.ak.torch.bridge;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.core.loader.view.reward.RewardLandingPage;
import com.ak.torch.landingpage.LandingPageBridge;
import com.ak.torch.landingpage.LandingPageSession;
import com.ak.torch.landingpage.LandingPageUtil;

public class LandingPageBridge2 implements BridgeObject {


    public static volatile LandingPageBridge2 instance;

    public static LandingPageBridge2 getInstance() {
        if (null == instance) {
            synchronized (LandingPageBridge2.class) {
                if (null == instance) {
                    instance = new LandingPageBridge2();
                }
            }
        }
        return instance;
    }


    @Override
    public Object invoke(int method, Object... extras) {
        Object proxy;
        switch (method) {
            case 103003: {
                // the optional first extra selects the landing page kind
                if (extras.length > 0) {
                    // extras[0] equal to 2 gives a RewardLandingPage and 3 gives null; any other
                    // value, or an empty array, falls through to a new LandingPageBridge.
                    if ((int) extras[0] == 2) {
                        proxy = new RewardLandingPage();
                        return proxy;
                    } else if ((int) extras[0] == 3) {
                        return null;
                    }
                }
                proxy = new LandingPageBridge();
                return proxy;
            }
            case 103005:
                proxy = LandingPageUtil.get((String) extras[0], (String) extras[1]);
                return proxy;
            case 103006: {
                // Only when check accepts extras[1] to extras[3] is extras[1] stored under
                // extras[0]; the result is always a Boolean, never null.
                if (LandingPageUtil.check((String) extras[1], (String) extras[2], (String) extras[3])) {
                    LandingPageUtil.put((String) extras[0], (String) extras[1]);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            case 103007: {
                String sessionId = (String) extras[0];
                // A new session object is built on every call, even for a sessionId seen before.
                proxy = new LandingPageSession(sessionId);
                return proxy;
            }
        }
        return null;
    }
}
