/*
 * Shows a banner built from an ImageExampleGroup. newInstance packs its title, image and
 * description resource ids into the fragment arguments, and the created view reads them back. The
 * image is mirrored in right-to-left layouts, and the title is set only when one was given.
 * Tapping the button publishes the description id as a fragment result under FRAGMENT_RESULT_KEY,
 * for a listener on the parent fragment manager.
 */
package app.ui.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.talberen.model.ImageExampleGroup
import locale.isRtl
import viewbinding.FrameBinding

class BannerFragment : Fragment() {
    private var binding: FrameBinding? = null

    /**
     * Bundle.getInt gives 0 for a missing key, so these are null only when no arguments are set,
     * and an absent title reads as 0.
     */
    private val titleRes: Int? get() = arguments?.getInt(TITLE_RES_KEY)
    private val imageRes: Int? get() = arguments?.getInt(IMAGE_RES_KEY)
    private val imageDescriptionRes: Int? get() = arguments?.getInt(IMAGE_DESCRIPTION_RES_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameBinding.inflate(layoutInflater).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the old view hierarchy be released while the fragment lives
        // on, and bindViews then returns early.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    private fun bindViews() {
        val binding = binding ?: return

        imageRes?.let { res ->
            binding.image.setImageResource(res)

            if (resources.isRtl) {
                // A scaleX of -1 mirrors the picture horizontally, and this happens only in
                // right-to-left layouts.
                binding.image.scaleX = -1f
            }
        }
        // Zero is what comes back when newInstance skipped a null title, so the text is then left
        // as the layout sets it.
        titleRes?.takeIf { it != 0 }?.let { binding.subtitleText.setText(it) }
        binding.button.setOnClickListener { sendDescriptionResult() }
    }

    private fun sendDescriptionResult() {
        val arguments = bundleOf(IMAGE_DESCRIPTION_RES_KEY to imageDescriptionRes)
        setFragmentResult(FRAGMENT_RESULT_KEY, arguments)
    }

    companion object {
        private const val TITLE_RES_KEY = "title_res_key"
        private const val IMAGE_RES_KEY = "image_res_key"
        private const val IMAGE_DESCRIPTION_RES_KEY = "image_description_res_key"
        const val FRAGMENT_RESULT_KEY = "fragment_result_key"

        fun newInstance(bannerContent: ImageExampleGroup): BannerFragment {
            return BannerFragment().apply {
                arguments = Bundle().apply {
                    // A null title is left out rather than stored.
                    bannerContent.title?.let {
                        putInt(TITLE_RES_KEY, it)
                    }
                    putInt(IMAGE_RES_KEY, bannerContent.image)
                    putInt(IMAGE_DESCRIPTION_RES_KEY, bannerContent.imageDescription)
                }
            }
        }
    }
}
