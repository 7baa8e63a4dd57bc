/*
 * Shows the onboarding pages in a RecyclerView, one item per entry of pages. Each item is inflated
 * from sl_onboarding_page and filled with that page's picture, title and body.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.OnboardingPage
import com.motorola.welvozo.R

/** The onboarding dialog's pages: each shows its picture, title and body. */
class OnboardingPagerAdapter(
    private val fragment: Fragment,
    private val pages: List<OnboardingPage>,
) : RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    /**
     * Each of the three views is looked up once per holder. The !! makes a layout that lacks one
     * of the ids fail when the holder is created, rather than later.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sl_onboarding_page_image)!!
        val title: TextView = view.findViewById(R.id.sl_onboarding_page_title)!!
        val body: TextView = view.findViewById(R.id.sl_onboarding_page_body)!!
    }

    override fun getItemCount(): Int = pages.size

    /**
     * The view is inflated with attach false, because the RecyclerView adds it itself.
     * requireContext throws if the fragment is no longer attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(fragment.requireContext()).inflate(R.layout.sl_onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        // assetId is used as a drawable resource id.
        holder.image.setImageResource(page.assetId)
        holder.title.text = page.title
        holder.body.text = page.body
    }
}
