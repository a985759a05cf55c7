// Stand-in for androidx.viewbinding.ViewBinding under another name used by this code.
package views;

import androidx.viewbinding.ViewBinding;

public interface ScreenBinding extends ViewBinding {
}
