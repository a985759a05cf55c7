// Stand-in for the animation library's logger (shortened name) reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package m3;

public class c_2 {

    public static void c(String message, Throwable error) {
    }
}
