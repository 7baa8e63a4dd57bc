/*
 * Shows one drawable chosen by a style: newInstance stores the style's image resource id in the
 * arguments, onCreateView inflates the binding, onViewCreated puts that id into the preview image,
 * and onDestroyView drops the binding.
 */
package app.imagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.generation.ui.ImageStyle
import app.ui.binding.ImagePreviewBinding

class AssetImageFragment : Fragment() {
    companion object {
        private const val ARG_ASSET = "asset"

        fun newInstance(imageStyle: ImageStyle): AssetImageFragment {
            val args =
                Bundle().apply {
                    putInt(ARG_ASSET, imageStyle.imageResId)
                }
            val fragment = AssetImageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only set between onCreateView and onDestroyView.
     */
    private var binding: ImagePreviewBinding? = null

    /**
     * Null only when the fragment has no arguments; if arguments exist but lack the key, getInt
     * gives 0.
     */
    private val assetId: Int?
        get() = arguments?.getInt(ARG_ASSET)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        this.binding = ImagePreviewBinding.inflate(layoutInflater)
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view or arguments the preview stays empty instead of failing.
        if (binding != null && assetId != null) {
            this.binding!!.previewImage.setImageResource(assetId!!)
        }
    }
}
