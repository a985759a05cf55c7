package adapter

import android.view.View
import binding.ActivityLanguageBinding
import com.calrinia.notificationcenter.ios.R
import com.calrinia.notificationcenter.ios.activities.language.LanguageActivity
import model.LanguageModel

class LanguageItemClickListener(
    val holder: LanguageAdapter.LanguageViewHolder,
    val model: LanguageModel,
    val adapter: LanguageAdapter,
) : View.OnClickListener {

    /**
     * Only one item is selected at a time, so every row may change and the whole list is redrawn.
     * The casts require the adapter's context to be a LanguageActivity whose binding is a
     * ActivityLanguageBinding.
     */
    override fun onClick(view: View) {
        adapter.currentList.forEach { lang ->
            lang.selected = false
        }
        model.selected = true
        adapter.notifyDataSetChanged()
        val activity = adapter.context as LanguageActivity
        val binding = activity.binding as ActivityLanguageBinding
        binding.btnDone.isEnabled = true
        binding.btnDone.setImageResource(R.drawable.ic_check_lang_enable)
        adapter.onItemClick(model)

    }
}
