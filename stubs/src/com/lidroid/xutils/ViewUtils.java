/*
 * Stand-in for xUtils 2 (not served by any registry): injects the @ViewInject and @ResInject
 * fields and binds the @OnClick and @OnItemClick methods a class declares. Ids that are not in
 * the view tree are skipped, so a field keeps its value.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        try {
            for (Field field : handler.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                ViewInject view = field.getAnnotation(ViewInject.class);
                ResInject res = field.getAnnotation(ResInject.class);
                if (view != null && root.findViewById(view.value()) != null) {
                    field.set(handler, root.findViewById(view.value()));
                } else if (res != null && res.type() == ResType.StringArray) {
                    field.set(handler, root.getResources().getStringArray(res.id()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (final Method method : handler.getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            OnClick click = method.getAnnotation(OnClick.class);
            OnItemClick itemClick = method.getAnnotation(OnItemClick.class);
            for (int id : click == null ? new int[0] : click.value()) {
                View v = root.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(view -> call(method, handler, view));
                }
            }
            for (int id : itemClick == null ? new int[0] : itemClick.value()) {
                View v = root.findViewById(id);
                if (v instanceof AdapterView) {
                    ((AdapterView<?>) v).setOnItemClickListener(
                            (parent, view, position, rowId) -> call(method, handler, parent, view, position, rowId));
                }
            }
        }
    }

    private static void call(Method method, Object handler, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
