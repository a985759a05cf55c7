package adapter

import androidx.recyclerview.widget.DiffUtil
import model.LanguageModel

/**
 * areItemsTheSame treats two models as matching when their codes are equal, whatever else differs;
 * areContentsTheSame needs full equality.
 */
class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageModel>() {

    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
        return oldItem.code == newItem.code
    }
}
