/*
 * Single entry point that forwards each method id to the singleton bridge owning it and returns
 * that bridge's result unchanged; ids outside the listed groups return null after only the debug
 * log.
 */
package com.ak.torch.bridge;

import com.ak.base.log.Logger;
import com.ak.torch.common.bridge.BridgeObject;

public class CoreBridge implements BridgeObject {

    @Override
    public Object invoke(int method, Object... extras) {
        Logger.debug("调用方法：" + method);
        // Each method id is handled by the bridge responsible for it
        switch (method) {
            case 8001:
            case 8002:
            case 8003:
            case 103002:
            case 104001:
                return DownloadBridge.getInstance().invoke(method, extras);
            case 102007:
            case 102008:
            case 102009:
            case 102010:
            case 102013:
                return AdRequestBridge.getInstance().invoke(method, extras);
            case 102017:
            case 102018:
            case 102019:
            case 102020:
            case 102021:
                return AdRequestBridge.getInstance().invoke(method, extras);
            case 103003:
            case 103005:
            case 103006:
            case 103007:
                return LandingPageBridge2.getInstance().invoke(method, extras);
            case 103004:
                // VideoPlayerBridge reads extras[1] and extras[2] up front, so this id needs at
                // least three extras.
                return VideoPlayerBridge.getInstance().invoke(method, extras);
            case 106001:
            case 106002:
            case 106003:
            case 106004:
                return ThirdPartyBridge.getInstance().invoke(method, extras);
        }

        return null;
    }

}
