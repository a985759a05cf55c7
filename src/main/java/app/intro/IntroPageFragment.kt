/*
 * Inflates the layout whose resource id arrives in the layout_id argument, and falls back to
 * DEFAULT_LAYOUT_ID when no arguments bundle was set.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class IntroPageFragment : Fragment() {
    var layoutId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            layoutId = it.getInt("layout_id")
        }
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutId ?: DEFAULT_LAYOUT_ID, container, false)

    companion object {
        const val DEFAULT_LAYOUT_ID = 0
    }
}
