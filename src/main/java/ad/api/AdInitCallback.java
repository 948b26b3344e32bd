package ad.api;

/**
 * 广告 SDK 初始化完成回调
 */
public interface AdInitCallback {
}
