/*
 * Holds the channel id in memory once DeviceUtils.getChannelId has resolved it, a null result
 * included.
 */
package app.device2;

public class ChannelCache {

    /**
     * 缓存的渠道号
     */
    public static String channelId;
}
