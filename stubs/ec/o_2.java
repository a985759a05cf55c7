// Stand-in for a JSON library's object-constructor interface (shortened name) reached only by the unused parts of androidx.activity.ToastHelper.
package ec;

public interface o_2 {

    Object d();
}
