/*
 * Binds views by reflection: initAnnotation scans the target's own declared fields and methods,
 * resolves each annotated name as an id resource, and either stores the found view in the field or
 * wires a click that calls the method. mFragView must be set before the call, since every lookup
 * searches inside it.
 */
package com.example.dildar.myapplication;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.Files.view;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of the app's fragments: keeps the inflated view and binds the @view fields and @onClick
 * methods of a fragment to the views whose ids have their names.
 */
public class ParentFragment extends Fragment {
    public View mFragView;

    public void initAnnotation(final Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(view.class)) {
                try {
                    field.set(target, findViewByName(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (final Method method : target.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(onClick.class)) {
                // A name with no id resource gives id 0 and so no view, and this call then throws.
                findViewByName(method.getName()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // invoke passes no arguments, so an annotated method must take none;
                            // its failures come back wrapped in IllegalStateException.
                            method.invoke(target);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    private View findViewByName(String name) {
        return mFragView.findViewById(getResources().getIdentifier(name, "id", requireContext().getPackageName()));
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
