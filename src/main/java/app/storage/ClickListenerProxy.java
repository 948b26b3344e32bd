/*
 * Invocation handler that forwards each call on the proxied object, together with the wrapped
 * click listener and a target, to SdkUtils.invokeClickHandler. It returns null, which fits void
 * methods such as onClick.
 */
package app.storage;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickListenerProxy implements InvocationHandler {


    public ClickListenerProxy(View.OnClickListener listener, Object target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        SdkUtils.invokeClickHandler(listener, target, proxy, method, args);
        return null;
    }



    public final View.OnClickListener listener;
    public final Object target;
}
