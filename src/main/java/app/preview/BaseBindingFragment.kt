/*
 * Inflates a BaseBinding as the fragment's view and holds it only for the view's lifetime.
 */
package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.BaseBinding

abstract class BaseBindingFragment : Fragment() {
    private var binding: BaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment, which can outlive its view, keeps no stale view
        // references.
        binding = null
    }
}
