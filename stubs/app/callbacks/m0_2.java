// Stand-in for the animation library's task (shortened name) reached only by a dead branch of androidx.activity.IntroAdPlaceholderTask.
package app.callbacks;

import java.util.LinkedHashSet;
import java.util.Set;

public class m0_2 {

    public final Set<Object> a = new LinkedHashSet<>();
    public final Set<Object> b = new LinkedHashSet<>();
    public Result d;

    public static class Result {
        public Object a;
        public Throwable b;
    }
}
