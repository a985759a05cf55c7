// Stand-in for the animation library's task listener (shortened name) reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package app.callbacks;

public interface i0_2 {

    void onResult(Object result);
}
