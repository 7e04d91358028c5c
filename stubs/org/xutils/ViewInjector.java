// Replacement of xUtils3's view injector (not served): sets each @ViewInject field from findViewById.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewInjector {

    ViewInjector() {
    }

    public void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Sets the fields of handler's class and its superclasses, up to the framework's own. */
    public void inject(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            // Only fields are set; xUtils3 also binds @Event methods to listeners.
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(handler, root.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
