/* Working replacement of xUtils (com.lidroid.xutils) for this app: fills @ViewInject fields of an Activity via findViewById. */
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets every @ViewInject field of the activity's class and its superclasses below Activity. */
    public static void inject(Activity activity) {
        // Unlike xUtils, method annotations such as @OnClick are not processed.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(activity, activity.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
