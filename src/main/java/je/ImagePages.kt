package je

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlin.math.abs

/**
 * One page per result image. Pages of images meant to be copied fill their frame; with [hideCopy]
 * (transparent images such as stickers) the whole image is fitted in.
 */
open class WallpaperPagerAdapter(
    private val imageUris: List<Uri>,
    private val hideCopy: Boolean = false,
) : RecyclerView.Adapter<WallpaperPagerAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adjustViewBounds = true
            scaleType = if (hideCopy) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        }
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.contentDescription = null
        // Loaded at the image's own size: a page of a wrap-content pager is 0 high until its image
        // is set, and Glide would wait for a size.
        Glide.with(holder.image).load(imageUris[position]).override(Target.SIZE_ORIGINAL).into(holder.image)
    }

    override fun getItemCount() = imageUris.size
}

/** The pages of the launch pad's result card. */
class PreviewPagesAdapter(imageUris: List<Uri>) : WallpaperPagerAdapter(imageUris)

/**
 * Shrinks and dims the pages beside the current one and pulls them in so their edges show; the
 * pull is mirrored when the layout runs right to left.
 */
open class RtlPageTransformer(private val isRtl: Boolean) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.1f * distance
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.4f * distance
        val pull = -position * page.width * 0.1f
        page.translationX = if (isRtl) -pull else pull
    }
}

class PreviewPageTransformer(isRtl: Boolean) : RtlPageTransformer(isRtl)
