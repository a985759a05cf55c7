// Stand-in for the Kotlin runtime's declaration-container reference, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public interface ReflectedRef {
}
