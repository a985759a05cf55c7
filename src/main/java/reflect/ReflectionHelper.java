/*
 * Chooses a ReflectionFactory once at class load and builds class and type references for Java
 * classes.
 */
package reflect;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public final class ReflectionHelper {
    @NonNull
    public static final ReflectionFactory FACTORY;

    @NonNull
    public static final xf.b_2[] EMPTY_CLASSES;

    static {
        ReflectionFactory factory = null;
        // Loads the full reflection factory by name when present; a missing class, a wrong type or
        // a failed instantiation leaves factory null, and the base ReflectionFactory is used
        // instead.
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        FACTORY = factory != null ? factory : new ReflectionFactory();
        EMPTY_CLASSES = new xf.b_2[0];
    }

    @NonNull
    public static ClassReference getClassReference(@NonNull Class jClass) {
        return new ClassReference(jClass);
    }

    @NonNull
    public static TypeReference getTypeReference(@NonNull Class jClass) {
        final ClassReference classReference = getClassReference(jClass);
        // Type references built here carry no type arguments.
        final List list = Collections.emptyList();
        return new TypeReference(classReference, list);
    }
}
