// Stand-in for WorkManager's work spec (shortened name), used only by the unused work/ForegroundStartRunnable copy.
package t2;

public class p_2 {

    public boolean b() {
        return false;
    }
}
