// Stand-in for xUtils 2 (com.lidroid.xutils) @OnItemClick: ViewUtils.inject sets an item click
// listener on each AdapterView id that calls the annotated method (parent, view, position, id).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    int[] value();
}
