/*
 * Builds a screen with a collapsing header and a row of category tabs that switch pages in a
 * ViewPager2. Once the view exists, the header is wired first and then the tabs, whose titles and
 * pages both come from the category list that the injected FacilityUIManager returns. A tab tap
 * moves the pager, and a page change restyles and selects the matching tab. Swiping is disabled,
 * so pages change through tab taps. tabSelected and tabUnselected switch each tab's custom view
 * between its active and idle look.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class HotPageFragment : BaseFragment(){
    companion object {
        fun newInstance() = HotPageFragment()
    }

    @Inject
    lateinit var facilityUIManager : FacilityUIManager

    private lateinit var viewPagerAdapter: HotPageViewPagerAdapter

    private lateinit var viewPagerCallBack : ViewPager2.OnPageChangeCallback

    /**
     * Injection runs here, before onViewCreated, so facilityUIManager is set by the time
     * initTabLayout reads it. The application context must implement FacilityUIComponentProvider,
     * or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as FacilityUIComponentProvider).facilityUiComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hot_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIComponents()
    }

    /**
     * The header is wired before the tabs. Both look views up through requireView(), so they may
     * run only while the view exists.
     */
    private fun initUIComponents(){
        initToolbarLayout()
        initTabLayout()
    }

    //Control init collapsing toolbar layout
    private fun initToolbarLayout() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener  {
            // i is the header's offset, 0 when fully expanded and -totalScrollRange when fully
            // collapsed. With a range of 300 and i = -150, slide is 0.5, so the image, back view
            // and divider are all half visible. At i = -300 the image and back view fade out fully
            // and the divider becomes opaque.
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                //slide calculation: offset slide/ max slide
                val slide = kotlin.math.abs(i) / layout.totalScrollRange.toFloat()

                requireView().findViewById<AppCompatImageView>(R.id.collapsingImageView).alpha = 1 - slide
                requireView().findViewById<View>(R.id.toolbarBackView).alpha = 1 - slide
                requireView().findViewById<View>(R.id.toolbarDiver).alpha = slide
            }
        })

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title = getString(R.string.hot_page_best_seller_title)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
            .setExpandedTitleTextAppearance(R.style.TextAppearance_MuLan_Headline3)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
            .setCollapsedTitleTextAppearance(R.style.TextAppearance_MuLan_Headline3)
        // A transparent expanded colour hides the title while the header is open, so it shows in
        // white only once collapsed.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
            .setExpandedTitleColor(Color.TRANSPARENT)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
            .setCollapsedTitleTextColor(Color.WHITE)

        requireView().findViewById<View>(R.id.toolbarBackView).setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    //Control init tab layout & View pager
    private fun initTabLayout(){
        val modelList = facilityUIManager.findAllHomePageFacilityCategories()
        // With no categories, the method returns before tabs, listeners or the pager adapter are
        // set up, so the pager stays empty.
        if (modelList.isEmpty()){
            return
        }

        // A lone tab is widened by 96 dp and shifted left by 48 dp, so it overhangs the screen by
        // 48 dp on each side.
        if(modelList.size == 1){
            requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).apply {
                tabMode = TabLayout.MODE_FIXED
                tabGravity = TabLayout.GRAVITY_FILL
                val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                layoutParams.width = FinderUtils.getScreenRealWidth(requireContext()) + FinderUtils.dipToPx(requireContext(),96f)
                layoutParams.setMargins(-FinderUtils.dipToPx(requireContext(),48f),0,0,0)
                this.layoutParams = layoutParams
            }
        }

        //Get tab title
        val tabTitleList = getTabTitleList(modelList)

        //Add tab
        tabTitleList.forEachIndexed { index, title ->
            requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).addTab(
                requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).newTab().setCustomView(getTabLayoutCustomItem(modelList.size,index,title))
            )
        }

        //Tabs selected & unselected
        requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Setting the pager fires onPageSelected, which selects this same tab again. That
            // second selection counts as a reselect, and onTabReselected does nothing, so the two
            // listeners do not loop.
            override fun onTabSelected(tab: TabLayout.Tab) {
                //Sync view pager pos
                requireView().findViewById<ViewPager2>(R.id.hotPageViewPager2).setCurrentItem(tab.position,false)
                tabSelected(tab)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabUnselected(tab)
            }
        })

        //Set view pager adapter
        viewPagerAdapter = HotPageViewPagerAdapter(this)

        viewPagerAdapter.setModels(modelList)

        requireView().findViewById<ViewPager2>(R.id.hotPageViewPager2).adapter = viewPagerAdapter

        // Swiping is off, so a page change comes from a tab tap or from setCurrentItem.
        requireView().findViewById<ViewPager2>(R.id.hotPageViewPager2).isUserInputEnabled = false


        //Control tab & view pager selected sync
        viewPagerCallBack = (object : ViewPager2.OnPageChangeCallback() {
            // Keeps the tab row matching the page whenever the current item changes.
            override fun onPageSelected(position: Int) {
                tabSelected(requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).getTabAt(position))
                requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).selectTab(requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).getTabAt(position))
            }
        })

        //Register
        requireView().findViewById<ViewPager2>(R.id.hotPageViewPager2).registerOnPageChangeCallback(viewPagerCallBack)

        //Show default selected
        requireView().findViewById<ViewPager2>(R.id.hotPageViewPager2).setCurrentItem(0,false)
        // Both the pager and the tab row are set to position 0 so the first category starts out
        // shown.
        requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).selectTab(requireView().findViewById<TabLayout>(R.id.hotPageTabLayout).getTabAt(0))
    }

    /**
     * The view is inflated without a parent, so its root layout params are dropped. That is why
     * explicit params are built and assigned below.
     */
    private fun getTabLayoutCustomItem(tabSize:Int,index : Int,title:String):View{
        val tabHeader = LayoutInflater.from(requireContext()).inflate(R.layout.item_hot_page_tab_custom_view,null)

        // Callers in this file pass modelList.size, which is at least 1 after the empty check. A
        // size of 0 or less would return the view without a title or width.
        if (tabSize <= 0){
            return tabHeader
        }

        val tabItemTitle = tabHeader.findViewById<TextView>(R.id.hotPageTabItemTitle)
        tabItemTitle.text = title

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        //title width
        var titleWidth = (tabItemTitle.paint.measureText(title) * 1.2).toInt() + FinderUtils.dipToPx(requireContext(),28f)

        //calculate tab layout width
        if(tabSize == 1){
            // With one tab, the tab fills the screen width minus 14 dp.
            titleWidth = FinderUtils.getScreenRealWidth(requireContext()) - FinderUtils.dipToPx(requireContext(),14f)
        }else if (tabSize == 2){
            if(index == 0){
                // With two tabs and screen width W, the first gets (W - 42 dp) / 2. The second
                // gets the same plus 14 dp, which its 14 dp right padding below takes up.
                titleWidth = (FinderUtils.getScreenRealWidth(requireContext()) - FinderUtils.dipToPx(requireContext(),42f)) / 2
            }else{
                titleWidth = (FinderUtils.getScreenRealWidth(requireContext()) - FinderUtils.dipToPx(requireContext(),42f)) / 2 + FinderUtils.dipToPx(requireContext(),14f)
            }
        }else{
            // With three or more tabs, the last one gets the text width times 1.2 plus 42 dp
            // instead of 28 dp. The extra 14 dp covers its right padding.
            if(index == tabSize-1){
                val titleTextWidth = (tabItemTitle.paint.measureText(title) * 1.2).toInt()
                titleWidth = FinderUtils.dipToPx(requireContext(),42f) + titleTextWidth
            }
        }

        //The last tab needs to have right padding(Scrolling full width)
        if(index == tabSize-1){
            tabHeader.setPadding(0,0,FinderUtils.dipToPx(requireContext(),14f),0)
        }

        params.width = titleWidth

        tabHeader.layoutParams = params

        return tabHeader
    }

    /**
     * Titles keep the order of modelList, the same list given to the pager adapter, so tab i and
     * page i come from the same entry. A null list yields an empty list.
     */
    private fun getTabTitleList(modelList: List<FacilityCategoryDTO>?):ArrayList<String>{
        val tabTitleList = ArrayList<String>()
        modelList?.forEach {
            tabTitleList.add(it.name)
        }
        return tabTitleList
    }

    /**
     * Null-safe throughout. A missing tab, custom view or child view is skipped without error.
     */
    fun tabSelected(tab: TabLayout.Tab?){
        tab?.customView?.findViewById<TextView>(R.id.hotPageTabItemTitle)?.apply {
            this.setTextAppearance(R.style.TextAppearance_MuLan_Headline4)
            this.setTextColor(this.resources.getColor(R.color.white))
            this.setBackgroundResource(R.drawable.shape_gradient_blue_corner_bg)
        }
        tab?.customView?.findViewById<ImageView>(R.id.hotPageTabItemImage)?.apply {
            // The image marks the active tab.
            this.visibility = View.VISIBLE
        }
    }

    fun tabUnselected(tab: TabLayout.Tab?){
        tab?.customView?.findViewById<TextView>(R.id.hotPageTabItemTitle)?.apply {
            this.setTextAppearance(R.style.TextAppearance_MuLan_Body_Small_Light)
            this.setTextColor(this.resources.getColor(R.color.white))
            this.setBackgroundResource(R.drawable.shape_gradient_grey_corner_bg)
        }
        tab?.customView?.findViewById<ImageView>(R.id.hotPageTabItemImage)?.apply {
            // INVISIBLE rather than GONE keeps the image's space, so a tab's size does not shift
            // when its selection changes.
            this.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns the same fixed name for every instance.
     */
    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
