/*
 * Wraps the "l" bit mask from cloud control; a value of -1 marks it unlimited, and isEnabled tests
 * one bit through CommonUtil.isFlagSet.
 */
package sdk.core.config;

import app.device4.CommonUtil;

/**
 * 云控下发的配置标记，按位控制各模块及功能
 */
public class ConfigFlags {
    public Boolean unlimited=false;
    public long bits;

    public ConfigFlags(long xFlags) {
        this.bits = xFlags;
        unlimited=(xFlags==-1);
    }

    // 判断某一位是否打开
    public final boolean isEnabled(int index) {
        return (CommonUtil.isFlagSet(bits, index));
    }

    @Override
    public String toString() {
        return Long.toBinaryString(bits);
    }
}
