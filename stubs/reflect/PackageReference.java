// Stand-in for the Kotlin runtime's package reference, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public class PackageReference implements ReflectedRef {

    public final Class<?> jClass;

    public PackageReference(Class<?> jClass) {
        this.jClass = jClass;
    }
}
