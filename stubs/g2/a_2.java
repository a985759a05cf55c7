// Stand-in for androidx.viewbinding.ViewBinding under its shortened name in this code.
package g2;

import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
}
