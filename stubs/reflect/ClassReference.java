// Stand-in for the Kotlin runtime's class reference, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public class ClassReference implements ReflectedRef, xf.b_2 {

    public final Class<?> jClass;

    public ClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }
}
