package ad.api;

import android.content.Context;
import android.view.View;

/**
 * Per-SDK glue for contexts, init and view attachment.
 */
public interface AdSdkHelper {
    // 获取 SDK 需要的原生 Context ，部分 SDK 初始化或者调用有要求
    Context getNativeContext(Context context);

    // create an activity context for ad SDK loadAd
    Context getProviderContext(Context context, String className);

    // 判断 SDK 是否已经被初始化
    boolean isSdkInitialized();

    /**
     * Completion is reported through the callback.
     */
    void initSdk(String siteName, AdInitCallback callback);

    void attachView(Context context, View view);

    // whether closing a native ad asks the reason in the SDK's dislike dialog
    boolean isDislikeDialogEnabled();
}
