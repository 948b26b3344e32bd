/*
 * Stand-in for ARouter's IProvider (com.alibaba:arouter-api): a service reached by its route path.
 * The router creates it once, calls init and hands out the same instance afterwards.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
