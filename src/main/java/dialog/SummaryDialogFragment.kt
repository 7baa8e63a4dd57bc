/*
 * Shows a non-cancelable card whose text is a summary built from a subclass's item list, with one
 * button that dismisses it. onViewCreated starts the load in lifecycleScope and wires the button.
 * The coroutine fetches and joins the items, picks the plain or extended string through isExtended
 * and formats the joined text into it. The binding is null after onDestroyView, so a load that
 * finishes after the view is gone writes no text.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.binding.CardButtonBinding
import kotlinx.coroutines.launch
import resources.StringRes
import theme.ColorRes

abstract class SummaryDialogFragment : DialogFragment() {

    protected abstract suspend fun loadItems(): List<String>

    protected abstract fun isExtended(): Boolean

    private var binding: CardButtonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Set before the dialog is shown, so back press and outside touches never close it and
        // only the button does.
        isCancelable = false

        binding = CardButtonBinding.inflate(layoutInflater)

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        loadSummary()

        setupDismissButton()

    }

    override fun onDestroyView() {

        super.onDestroyView()

        binding = null

    }

    private fun loadSummary() {

        dialog?.window?.setBackgroundDrawableResource(ColorRes.summaryDialogBackground)

        lifecycleScope.launch {

            val summary = buildSummary()

            // Checked after loading has finished, so it reflects the state at that moment.
            val textRes = if (isExtended()) StringRes.extendedSummaryText else StringRes.summaryText

            binding?.run {

                textView.text = getString(textRes, summary)

            }

        }

    }

    private fun setupDismissButton() {

        binding?.run {

            actionButton?.setOnClickListener { dismiss() }

        }

    }

    // Joins the items with a separator, using a distinct one before the last item
    private suspend fun buildSummary(): String {

        val sb = StringBuilder()

        val items = loadItems()

        // Example: [a, b, c] gives a, itemSeparator, b, lastItemSeparator, c; [a, b] gives a,
        // lastItemSeparator, b; [a] gives just a; an empty list gives an empty string.
        items.forEachIndexed { idx, it ->

            if (idx == items.lastIndex && items.size > 1)
                sb.append(getString(StringRes.lastItemSeparator))

            else if (idx > 0) sb.append(getString(StringRes.itemSeparator))

            sb.append(it)

        }

        return sb.toString()

    }

}
