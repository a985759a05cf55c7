// Stand-in for the Kotlin runtime's reflection-not-supported error (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package pf;

public class b_2 extends Error {

    public b_2() {
        super("Kotlin reflection implementation is not found at runtime.");
    }
}
