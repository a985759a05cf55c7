// Stand-in for the coroutines library's debug-strings holder (shortened name), used only by the unused reflect/ copies of the Kotlin runtime.
package ag;

public final class k0_2 {

    private k0_2() {
    }
}
