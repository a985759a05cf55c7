/*
 * Feeds the intro ViewPager2 one IntroPageFragment per entry in layoutIds. Each layout id travels
 * through the fragment's arguments, so a recreated fragment still knows its layout.
 */
package app.intro

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calrinia.notificationcenter.ios.R

class IntroPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The array order sets the page order, so index 2 is the last page, the one IntroPageCallback
     * handles as position 2.
     */
    val layoutIds = arrayOf(R.layout.layout_intro1, R.layout.layout_intro2, R.layout.layout_intro3)

    override fun getItemCount(): Int = layoutIds.size

    override fun createFragment(position: Int): Fragment {
        val fragment = IntroPageFragment()
        fragment.arguments = Bundle().apply { putInt("layout_id", layoutIds[position]) }
        return fragment
    }
}
