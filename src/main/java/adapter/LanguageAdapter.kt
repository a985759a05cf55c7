/*
 * Shows languages as a ListAdapter, diffing updates with LanguageDiffCallback. Each row shows a
 * name, a flag picked from the language code and a selection mark. onCreateViewHolder builds
 * ItemLanguageBinding by hand, checking each required child first. The AdManager flag
 * shouldHideAds switches between two looks. With it set, the selected row is marked by background
 * and text color and the dot icon is hidden; otherwise the icon shows a selected or unselected
 * dot. Taps go to LanguageItemClickListener with the holder, the model and this adapter.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import binding.ItemLanguageBinding
import com.bumptech.glide.Glide
import com.calrinia.notificationcenter.ios.R
import model.LanguageModel
import androidx.viewbinding.ViewBindings

class LanguageAdapter(
    val context: Context,
    val onItemClick: (LanguageModel) -> Unit
) : ListAdapter<LanguageModel, LanguageAdapter.LanguageViewHolder>(
    LanguageDiffCallback()
) {

    inner class LanguageViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_languages, parent, false)
        // Look up each required child; the first one missing is reported by its resource name.
        var missingId = R.id.icLang
        val icLang = ViewBindings.findChildViewById(view, R.id.icLang) as ImageView?
        if (icLang != null) {
            missingId = R.id.img_select
            val imgSelect = ViewBindings.findChildViewById(view, R.id.img_select) as ImageView?
            if (imgSelect != null) {
                val root = view as LinearLayout
                missingId = R.id.txtName
                val txtName = ViewBindings.findChildViewById(view, R.id.txtName) as TextView?
                if (txtName != null) {
                    val binding = ItemLanguageBinding(root, icLang, imgSelect, root, txtName)
                    return LanguageViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        /**
         * This throw is reached only when a required child is absent from item_languages, so a
         * returned holder never has a null view.
         */
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        holder.binding.txtName.text = language.name
        // Visibility is set in both branches because holders are recycled. A row whose icon was
        // hidden must show it again when bound under the other setting.
        if (AdManager.getInstance().shouldHideAds()) {
            holder.binding.imgSelect.visibility = View.GONE
        } else {
            holder.binding.imgSelect.visibility = View.VISIBLE
        }
        // Selected and unselected branches write the same properties for each look: background and
        // text color when ads are hidden, the dot image otherwise. Because of this, a recycled row
        // drops the state of its previous item.
        if (language.selected) {
            if (AdManager.getInstance().shouldHideAds()) {
                holder.binding.container.setBackgroundResource(R.drawable.bg_item_language_select)
                holder.binding.txtName.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                holder.binding.imgSelect.setImageResource(R.drawable.ic_dot_selected)
            }

        } else {
            if (AdManager.getInstance().shouldHideAds()) {
                holder.binding.container.setBackgroundResource(R.drawable.bg_item_language)
                holder.binding.txtName.setTextColor(Color.parseColor("#000000"))
            } else {
                holder.binding.imgSelect.setImageResource(R.drawable.ic_dot_not_selected)
            }

        }
        holder.binding.container.setOnClickListener(
            LanguageItemClickListener(
                holder,
                language,
                this
            )
        )
        // A code other than en, es, fr, hi, in and pt loads no new image, so icLang keeps whatever
        // the recycled row showed before.
        when (language.code) {
            "en" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_english)
                    .into(holder.binding.icLang)
            }

            "es" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_spanish)
                    .into(holder.binding.icLang)
            }

            "fr" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_french)
                    .into(holder.binding.icLang)
            }

            "hi" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_hindi)
                    .into(holder.binding.icLang)
            }

            "in" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_indo)
                    .into(holder.binding.icLang)
            }

            "pt" -> {
                Glide.with(holder.binding.root.context).asDrawable()
                    .load(R.drawable.ic_portugeese)
                    .into(holder.binding.icLang)
            }
        }
    }
}
