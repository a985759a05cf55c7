// Stand-in for the Kotlin runtime's KProperty (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package xf;

public interface e_2 extends a_2 {

    Object invoke(Object p1, Object p2);

    void b();
}
