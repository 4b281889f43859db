/*
 * Finds by reflection which view-model class a subclass passes as a type argument to its generic
 * superclass, and returns null when none applies.
 */
package app.util;

import androidx.lifecycle.AndroidViewModel;

import com.welrelor.reader.viewmodel.menu.NoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypes {
    /**
     * Looks only at the direct superclass's type arguments and returns the first one assignable to
     * genericSuperclassInterface. Each argument is cast to Class, so an argument that is a type
     * variable throws ClassCastException.
     */
    public static <T> Class<T> findGenericArgument(Class<?> clazz, Class<?> genericSuperclassInterface) {

        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass != null && genericSuperclass instanceof ParameterizedType) {
            Type[] genericTypes = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            for (Type genericType : genericTypes) {
                if (genericSuperclassInterface.isAssignableFrom((Class<?>) genericType)) {
                    return (Class<T>) genericType;
                }
            }
        }
        return null;
    }

    public static <T> Class<T> getViewModelClass(Object object) {
        Class<T> viewModelClass = findGenericArgument(object.getClass(), AndroidViewModel.class);

        // The base AndroidViewModel and the NoViewModel marker both count as no view model, so
        // callers get null for them.
        if (viewModelClass != null &&
                viewModelClass != AndroidViewModel.class &&
                viewModelClass != NoViewModel.class) {
            return viewModelClass;
        }
        return null;
    }
}
