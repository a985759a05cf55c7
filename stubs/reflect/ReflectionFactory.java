// Stand-in for the Kotlin runtime's reflection factory, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public class ReflectionFactory {
}
