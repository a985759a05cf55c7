// Stand-in for the Kotlin runtime's KClass (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package xf;

public interface b_2 {
}
