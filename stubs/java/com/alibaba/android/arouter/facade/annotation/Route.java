/*
 * Stand-in for ARouter's @Route (com.alibaba:arouter-annotation): marks an activity or provider
 * with the path it is reached by. Kept at run time, since the stand-in router finds the marked
 * classes by reflection instead of generated route tables.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
