// Stand-in for a barcode library's encoder interface (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package pc;

public interface c_2 {

    void e(d_2 encoderContext);
}
