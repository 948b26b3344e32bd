/*
 * Supplies the ad SDK's TTCustomUI hooks from the host's aggregation setup. File URIs come from
 * AdConfig.fileProvider, and dialog requests go to the custom UI registered with Core. When the
 * host has not configured the matching piece, each hook returns null or false.
 */
package com.ak.torch.plcsjsdk.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.ak.torch.base.config.AdConfig;
import com.ak.torch.core.Core;
import com.ak.torch.core.view.TorchCustomUI;
import com.bytedance.sdk.openadsdk.TTCustomUI;

import java.io.File;

/**
 * Description
 * <pre>
 * csj支持的定制UI
 * 这里获取了穿山甲支持的定制UI，用来适配聚合广告接入SDK
 * </pre>
 */
public class MyCustomUI implements TTCustomUI {
    @Override
    public Uri getCustomUriForFile(Context context, String authority, File file) {
        // A null file yields no URI.
        if (null == file) {
            return null;
        }
        // The provider is used only on API level 24 and above; on older releases, or with no
        // provider configured, null is returned.
        if (AdConfig.fileProvider != null && Build.VERSION.SDK_INT >= 24) {
            return AdConfig.fileProvider.getUriForFile(file);
        }
        return null;
    }

    @Override
    public boolean showDialog(DialogInfo dialogInfo) {
        // Without a registered custom UI, false is returned and nothing is shown. Otherwise the
        // title, message and outside-touch flag are copied into a TorchAdDialog, whose
        // DialogListener wraps the original DialogInfo, and the custom UI's own result is
        // returned.
        if (Core.getInstance().getCustomUI() != null) {
            TorchCustomUI.TorchAdDialog dialog = new TorchCustomUI.TorchAdDialog(dialogInfo.mTitle, dialogInfo.mMessage, dialogInfo.mCancelableOnTouchOutside,
                    new DialogListener(dialogInfo));
            return Core.getInstance().getCustomUI().showDialog(dialog);
        }
        return false;
    }
}
