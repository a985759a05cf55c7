// Stand-in for the Kotlin runtime's KCallable (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package xf;

public interface a_2 {
}
