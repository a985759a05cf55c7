// Stand-in for a lifecycle-library type (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package androidx.lifecycle;

public class o_2 {
}
