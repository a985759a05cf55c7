// Stand-in for the Kotlin runtime's KProperty getter holder (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package xf;

public interface f_2 extends a_2 {
}
