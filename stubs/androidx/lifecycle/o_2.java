// Stand-in for a lifecycle-library type (shortened name) reached only by the unused parts of androidx.activity.a0_2.
package androidx.lifecycle;

public class o_2 {
}
