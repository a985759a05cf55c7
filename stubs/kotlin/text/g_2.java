// Stand-in for the Kotlin standard library's string helpers under their shortened name; hands on to the real trimIndent.
package kotlin.text;

public final class g_2 {

    private g_2() {
    }

    public static String b(String text) {
        return StringsKt.trimIndent(text);
    }
}
