/*
 * Base fragment that renders a Tangram page inside a pull-to-refresh container and keeps it in
 * sync with data loaded through a shared view model. onCreate injects dependencies and reads the
 * page category, and onCreateView inflates the layout and wires the refresh container.
 * onViewCreated then runs one coroutine that registers card and cell types, builds the engine,
 * shows cached content, subscribes to job results and requests fresh data. Job results close the
 * spinner and re-render the page, and onResume reloads every page when the user's swid changes.
 */
package com.evtetec.pelretia.tangram_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.CommonsMapConfiguration
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.support.permission.PermissionUtils
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrHandler
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrMulanHeader
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.config.viewModel.JobResult
import com.evtetec.pelretia.tangram.config.viewModel.JobStatus
import com.evtetec.pelretia.tangram.config.viewModel.TangramViewModel
import com.evtetec.pelretia.tangram.core.service.CoroutinesManager
import com.evtetec.pelretia.tangram.core.service.imp.CoroutinesManagerImp
import com.evtetec.pelretia.tangram.structure.card.CompositeCellCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard
import com.evtetec.pelretia.tangram.structure.card.wrapper.LinearScrollCard
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell
import com.evtetec.pelretia.tangram.structure.view.LinearScrollView
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram.util.coroutines.getDefaultExceptionHandler
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.basicCell.LabelImageBgCollectionCell
import com.evtetec.pelretia.tangram_ui.basicCell.LabelImageBgCollectionCellView
import com.evtetec.pelretia.tangram_ui.basicCell.UpImageTitleCell
import com.evtetec.pelretia.tangram_ui.basicCell.UpImageTitleCellView
import com.evtetec.pelretia.tangram_ui.cold_knowledge.cell.ColdKnowledgeCompositeCell
import com.evtetec.pelretia.tangram_ui.cold_knowledge.view.ColdKnowledgeCellView
import com.evtetec.pelretia.tangram_ui.di.TangramUIComponentProvider
import com.evtetec.pelretia.tangram_ui.gravity_header.cell.GravityHeaderCompositeCell
import com.evtetec.pelretia.tangram_ui.gravity_header.view.GravityHeaderCellView
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupItemCell
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupItemCellView
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupListCell
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupListCellView
import com.evtetec.pelretia.tangram_ui.legalCard.LegalCardCompositeCell
import com.evtetec.pelretia.tangram_ui.legalCard.LegalCardCompositeCellView
import com.evtetec.pelretia.tangram_ui.notification.MarqueeCellView
import com.evtetec.pelretia.tangram_ui.notification.MarqueeCellWrapper
import com.evtetec.pelretia.tangram_ui.title.HeaderCell
import com.evtetec.pelretia.tangram_ui.title.HeaderCellView

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Subclasses adjust behaviour by overriding the open hooks; the lateinit fields below are filled
 * in a fixed order, and touching one before its step has run throws.
 */
abstract class BaseDynamicFragment : BaseFragment() {

    /**
     * Assigned in initPageView; changeRefreshStatus posts onto it, so it must not be called before
     * the view exists.
     */
    protected lateinit var refreshLayout: PtrBaseContainer

    protected lateinit var recyclerView: RecyclerView

    /**
     * Created by initComponent and consumed by initEngine, so initComponent must run first.
     */
    protected lateinit var builder: TangramBuilder.InnerBuilder

    /**
     * Built in initEngine; refreshPage, loadCache and both refresh requests all read it.
     */
    protected lateinit var engine: TangramEngine

    /**
     * Obtained with the activity as owner, so every fragment in the same activity shares one
     * instance and its job results.
     */
    protected lateinit var tangramViewModel: TangramViewModel

    @Inject
    lateinit var clickEventsSupport: ClickEventsSupport

    @Inject
    lateinit var trackEventsSupport: TrackEventsSupport

    @Inject
    lateinit var locationMonitor: LocationMonitor

    @Inject
    lateinit var geoLocationUtil: GeoLocationUtil

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mapConfiguration: CommonsMapConfiguration

    /**
     * Empty means no category: addObserver subscribes to nothing and a pull only closes the
     * spinner.
     */
    protected var pageCategory: String = ""

    /**
     * Read in initPageView, so it must be set before the view is created; when false,
     * changeRefreshStatus also does nothing.
     */
    var enableReRefresh: Boolean = true //用以关闭下拉刷新功能

    /**
     * Snapshot of the signed-in user's swid, compared in onResume to detect a user change.
     */
    protected var authenticationUserSwid: String? = null

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this.activity?.application as TangramUIComponentProvider).getTangramUIComponent().inject(this)
        tangramViewModel = ViewModelProviders.of(this.requireActivity(), viewModelFactory)
            .get<TangramViewModel>(TangramViewModel::class.java)
        // A missing argument falls back to the empty category.
        pageCategory = this.arguments?.getString(PAGE_CATEGORY_KEY) ?: ""
        authenticationUserSwid = authenticationManager.userSwid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_dynamic, container, false)
        // Runs before onViewCreated, so recyclerView is already found when initEngine binds it.
        initPageView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // For example, a login changes the swid from null to a value; the mismatch stores the new
        // swid and reloads all pages under REFRESH_ALL_PAGE_KEY.
        if (authenticationUserSwid != authenticationManager.userSwid) {
            authenticationUserSwid = authenticationManager.userSwid
            getAllPageData()
        }
    }

    protected open fun initPageView(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        refreshLayout = view.findViewById<PtrBaseContainer>(R.id.refresh_layout)
        val header = PtrMulanHeader(requireContext())

        // Disabling the container when enableReRefresh is false turns off pulling.
        refreshLayout.isEnabled = enableReRefresh
        refreshLayout.setPtrHandler(getRefreshPtrHandler())
        refreshLayout.addPtrUIHandler(header)
        // The same header object is both the visible header and a registered UI handler.
        refreshLayout.headerView = header
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps run one after another in a single coroutine: the builder must exist before the
        // engine, and the engine must exist before the cache is loaded, observed or refreshed.
        // Exceptions go to the default handler.
        lifecycleScope.launch(getDefaultExceptionHandler()) {
            initComponent()
            initEngine()
            loadCache()
            addObserver()
            refreshPageAsync()
        }
    }

    private fun getRefreshPtrHandler(): PtrHandler {
        return object : PtrHandler {
            override fun onRefreshBegin(frame: PtrBaseContainer) {
                // With no category there is nothing to fetch, so the spinner is closed after the
                // default 1000 ms delay.
                if (pageCategory.isEmpty()) {
                    changeRefreshStatus(false)
                } else {
                    refreshPageAsync()
                }
            }

            override fun checkCanDoRefresh(frame: PtrBaseContainer, content: View, header: View): Boolean {
                // Pulling is allowed only when the default handler says the content can be pulled
                // down.
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header)
            }

        }
    }

    /**
     * 初始化组件，注册以下信息：
     * 1、Card与提供的类型对应
     * 2、Cell与View对应
     */
    open fun initComponent() {
        // Each call starts a fresh builder, so the registrations below apply to the engine built
        // next.
        builder = TangramBuilder.newInnerBuilder(this.requireContext())
        builder.registerCell("Simple Header", HeaderCell::class.java, HeaderCellView::class.java)
        builder.registerCell("Title More Header", HeaderCell::class.java, HeaderCellView::class.java)
        builder.registerCard("Horizontal Scroll", LinearScrollCard::class.java)
        // Cell keys are the card type name plus a suffix, here "_T_CELL_WRAPPER" for the
        // "Horizontal Scroll" card.
        builder.registerCell("Horizontal Scroll_T_CELL_WRAPPER", LinearScrollCell::class.java, LinearScrollView::class.java)
        builder.registerCell("Hot List", HotGroupListCell::class.java, HotGroupListCellView::class.java)
        builder.registerCell("Hot Item", HotGroupItemCell::class.java, HotGroupItemCellView::class.java)
        builder.registerCell("Disney Characters", UpImageTitleCell::class.java, UpImageTitleCellView::class.java)
        builder.registerCard("Collection", GridCard::class.java)
        builder.registerCell(
            "Labels Collection Item",
            LabelImageBgCollectionCell::class.java,
            LabelImageBgCollectionCellView::class.java
        )
        // Four card types share CompositeCellCard; each is told apart by its own
        // "_T_CELL_COMPOSITE" cell key.
        builder.registerCard("Single View", CompositeCellCard::class.java)
        builder.registerCell(
            "Single View_T_CELL_COMPOSITE",
            GravityHeaderCompositeCell::class.java,
            GravityHeaderCellView::class.java
        )
        builder.registerCard("Question", CompositeCellCard::class.java)
        builder.registerCell(
            "Question_T_CELL_COMPOSITE",
            ColdKnowledgeCompositeCell::class.java,
            ColdKnowledgeCellView::class.java
        )
        builder.registerCard("Notification", CompositeCellCard::class.java)
        builder.registerCell("Notification_T_CELL_COMPOSITE", MarqueeCellWrapper::class.java, MarqueeCellView::class.java)
        builder.registerCard("Customized Legal Card", CompositeCellCard::class.java)
        builder.registerCell(
            "Customized Legal Card_T_CELL_COMPOSITE",
            LegalCardCompositeCell::class.java,
            LegalCardCompositeCellView::class.java
        )
    }

    open fun initEngine() {
        // build engine
        engine = builder.build()

        // register some necessary support
        engine.addClickSupport(clickEventsSupport)
        engine.addTrackSupport(trackEventsSupport)

        // register a default service
        engine.register(CoroutinesManager::class.java, CoroutinesManagerImp(this.lifecycleScope))

        // bind your recyclerView
        engine.bindView(recyclerView)

        // bind lifecycle
        engine.bindLifecycleOwner(this)

        // All four fixed offsets of the layout manager are set to zero.
        engine.virtualLayoutManager.setFixOffset(0, 0, 0, 0)
    }

    /**
     * 根据缓存预加载页面。
     */
    suspend fun loadCache() {
        // Suspends until cached data is loaded, so the tracking event and render below see the
        // cached page.
        this.engine.loadFromCache()
        this.trackEventsSupport.onTracking(
            null,
            this.engine.getCurrentPageBean(pageCategory),
            TrackEventsSupport.TrackType.STATE
        )
        // Renders the cached page before any network result arrives.
        refreshPage()
    }

    /**
     * 观察数据源的状态，来进行界面加载/失败的提示。
     */
    open fun getDataObserver(): Observer<JobResult> {
        return object : Observer<JobResult> {
            /**
             * Null results and statuses other than SUCCESS and FAIL are ignored.
             */
            override fun onChanged(it: JobResult?) {
                if (it != null) {
                    when (it.jobStatus) {
                        JobStatus.SUCCESS -> {
                            // On success the spinner closes after the default 1000 ms and the page
                            // is redrawn from the engine's current data.
                            changeRefreshStatus(false)
                            refreshPage()
                        }
                        JobStatus.FAIL -> {
                            // On failure only the spinner closes, so whatever content is on screen
                            // stays.
                            changeRefreshStatus(false)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    open fun addObserver() {
        if (pageCategory.isEmpty()) {
            return
        }
        // Two feeds are observed: the all-pages key used by getAllPageData and this page's own
        // category. Both are bound to the view lifecycle, so they stop when the view is destroyed.
        tangramViewModel.getJobResultLiveData("REFRESH_ALL_PAGE_KEY").observe(viewLifecycleOwner, getDataObserver())
        tangramViewModel.getJobResultLiveData(pageCategory).observe(viewLifecycleOwner, getDataObserver())
    }

    open fun getAllPageData() {
        // Unlike refreshPageAsync, these params carry no pageCategory.
        val params = mapOf<String, String>(
            "isInPark" to isInPark().toString(),
            "swid" to (authenticationManager.userSwid ?: "")
        )
        // Results are posted under REFRESH_ALL_PAGE_KEY, which addObserver watches.
        tangramViewModel.refreshPageAsync("REFRESH_ALL_PAGE_KEY", params, engine)
    }
    /**
     * 请求更新页面数据
     */
    open fun refreshPageAsync() {
        changeRefreshStatus(true, 0)
        // Example: category "home" outside the park with no user gives pageCategory=home,
        // isInPark=false and swid as an empty string.
        val params = mapOf<String, String>(
            "pageCategory" to pageCategory,
            "isInPark" to isInPark().toString(),
            "swid" to (authenticationManager.userSwid ?: "")
        )
        // Keyed by pageCategory, so the result reaches the category observer added in addObserver.
        tangramViewModel.refreshPageAsync(pageCategory, params, engine)
    }

    /**
     * 更新页面界面
     */
    open fun refreshPage() {
        // Draws whatever data the engine holds for this category.
        this.engine.refreshCurrentPage(pageCategory)
    }

    open fun changeRefreshStatus(isRefreshing: Boolean, delayMillis: Long = 1000) {
        if (!enableReRefresh) {
            return
        }
        // The spinner is closed after delayMillis only when isRefreshing is false.
        // refreshPageAsync passes true, and the observer relies on the 1000 ms default.
        if (!isRefreshing) {
            // The runnable runs on the container's UI thread once the delay has passed.
            refreshLayout.postDelayed(Runnable { refreshLayout.refreshComplete() }, delayMillis)
        }
    }

    open fun isInPark(): Boolean {
        // Short-circuits: the park-bounds check runs only when location permission is granted.
        return PermissionUtils.locationGranted(this.context, DoubleChecker()) && geoLocationUtil.isInParkBounds(
            requireContext()
        )
    }

    companion object {
        const val PAGE_HYBRID_KEY = "url"
        /**
         * Argument key read in onCreate to set pageCategory.
         */
        const val PAGE_CATEGORY_KEY = "pageCategory"
    }
}
