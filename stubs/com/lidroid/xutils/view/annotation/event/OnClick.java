// Stand-in for xUtils 2 (com.lidroid.xutils) @OnClick: ViewUtils.inject sets a click listener on
// each view id that calls the annotated method with the clicked view.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
