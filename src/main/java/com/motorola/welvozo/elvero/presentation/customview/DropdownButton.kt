package com.motorola.welvozo.elvero.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding2.EmptyStateBinding
import u3.hide
import u3.show
import elvero.R

/** The check shown beside a selected option is the layout's start icon. */
private val EmptyStateBinding.checkIv get() = backIcon

class DropdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with this view as parent, so the layout's views attach under this LinearLayout.
     */
    private val binding: EmptyStateBinding = EmptyStateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Placeholder from the text attribute, restored by clearSelection. It is null when the
     * attribute is unset.
     */
    private var selectedText: String? = null

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DropdownButton, 0, 0).apply {
            try {
                selectedText = getString(R.styleable.DropdownButton_text)
                binding.emptyText.text = selectedText
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    /**
     * Clears the current option selection, reverting to the default component style.
     */
    fun clearSelection() {
        binding.emptyText.text = selectedText
        binding.contentLayout.setBackgroundResource(R.drawable.dropdown_default)
        binding.checkIv.hide()
    }

    /**
     * Sets the selected option and updates the component style to reflect it.
     */
    fun setOptionSelected(selectedOptionText: String) {
        binding.emptyText.text = selectedOptionText
        binding.contentLayout.setBackgroundResource(R.drawable.dropdown_selected)
        binding.checkIv.show()
    }
}
