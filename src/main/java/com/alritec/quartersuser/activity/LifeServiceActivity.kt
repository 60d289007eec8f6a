/*
 * Shows a two-pane catalogue. The left list holds top-level categories, and the right grid has
 * three columns, with a section header for each category followed by that category's children.
 * mPresenter.getList leads to getAllListSuccese, which fills leftList, rightList and tPosition.
 * After that, left taps scroll the grid to a header, and right scrolling moves and retitles the
 * floating right_title and reselects the left item whose title matches. setBaseListener reads the
 * lateinit adapters and manager, so initBaseUi must run before it.
 */
package com.alritec.quartersuser.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.ui.activity.BaseMvpActivity
import com.garrilio.baselibrary.utils.StatusBarUtils
import com.alritec.quartersuser.R
import com.alritec.quartersuser.adapter.LifeServiceLeftAdapter
import com.alritec.quartersuser.adapter.LifeServiceRightAdapter
import com.alritec.quartersuser.data.procotol.LifeServiceResp
import com.alritec.quartersuser.data.procotol.LifeServiceRirhtData
import com.alritec.quartersuser.mvp.lifeservice.LifeServicePresenter
import com.alritec.quartersuser.mvp.lifeservice.LifeServiceView
import kotlinx.android.synthetic.main.activity_lifeservice.*
import org.jetbrains.anko.startActivity

class LifeServiceActivity : BaseMvpActivity<LifeServicePresenter>(), LifeServiceView {
    // 左侧适配器
    private lateinit var leftAdapter: LifeServiceLeftAdapter
    // 右侧适配器
    private lateinit var rightAdapter: LifeServiceRightAdapter
    // 右侧布局管理器
    private lateinit var rightManager: GridLayoutManager
    // 当前可见第一条数据
    private var first: Int = 0
    // 保存右侧title的高度
    private var tHeight: Int = 0

    /**
     * Holds only entries with pid "0". Each one is added in the same loop as its header, so
     * leftList[i] belongs to the header at rightList index tPosition[i]. The left adapter is built
     * on this same list object.
     */
    private var leftList: MutableList<LifeServiceResp> = mutableListOf()
    /**
     * Holds the rightList index of each header, in left-list order. It stays empty until
     * getAllListSuccese runs.
     */
    private val tPosition: MutableList<Int> = mutableListOf()
    /**
     * A flat list with each header followed by its children. For example, A (id 1) with children
     * a1 and a2, and B (id 2) with child b1, gives [A header, a1, a2, B header, b1].
     */
    private var rightList: MutableList<LifeServiceRirhtData> = mutableListOf()

    override fun creatPresenter(): LifeServicePresenter {
        return LifeServicePresenter()
    }

    override fun onActivityStart() {
        setContentView(R.layout.activity_lifeservice)
        mTitleView?.setTitle("生活服务")
        StatusBarUtils.setStatusBarDarkTheme(this, true)
    }

    override fun initBaseUi() {
        initLeftAdapter()
        initRightAdapter()
    }

    fun initLeftAdapter() {
        // 设置左侧列表布局管理器
        val manager: LinearLayoutManager = LinearLayoutManager(this)
        recycler_left.layoutManager = manager
        // The adapter receives leftList itself, which is filled later.
        leftAdapter = LifeServiceLeftAdapter(R.layout.layout_lifeservice_left, leftList)
        recycler_left.adapter = leftAdapter
    }

    fun initRightAdapter() {
        // 设置右侧列表布局管理器
        rightManager = GridLayoutManager(this, 3)
        // 设置右侧适配器
        rightAdapter = LifeServiceRightAdapter(
            R.layout.layout_lifeservice_right, R.layout.layout_right_title, null
        )
        recycler_right.layoutManager = rightManager
        recycler_right.adapter = rightAdapter
    }

    override fun onRetry() {

    }

    override fun initBaseData() {
        // 获取列表
        mPresenter.getList()
    }

    override fun setBaseListener() {
        // 设置左侧列表选中监听
        leftAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rl_lifeservice_left) {
                // 改变选中状态
                leftAdapter.selectItem(position)
                // 改变右侧数据位置
                rightManager.scrollToPositionWithOffset(tPosition[position], 0)
            }
        }
        // 设置右侧列表监听
        rightAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rl_lifeservice_right) {
                // 跳转下一页
                startActivity<LifeChosePeopleActivity>("homeFwdjResp" to rightList[position].t?.toJson())
            }
        }

        // 右侧列表有滚动事件
        recycler_right.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // tHeight is refreshed only when the scroll state changes, so it is 0 before the
                // first state change.
                tHeight = right_title.height
            }

            // The next section header after the first visible row pushes the floating title up by
            // its top. Example: tHeight 40 and header top 30 give y -10; a top of 40 or more pins it
            // at 0. Rows hold three items, so that header is not always at first + 1.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 该条数据为header类型
                val next = (first + 1 until rightList.size).firstOrNull { rightList[it].isHeader }
                if (next != null) {
                    // 获取用于判断的条目
                    val view = rightManager.findViewByPosition(next)
                    view?.apply {
                        // header顶部小于title高度时让右侧title位置跟随头部滑动
                        if (top < tHeight) {
                            // 设置高度跟随头部条目滑动
                            right_title.y = (top - tHeight) * 1.0F
                        } else {
                            // 归零
                            right_title.y = 0F
                        }
                    }
                }

                // 获取当前可见第一条数据
                val pos = rightManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition gives -1 when nothing is visible, and that case is
                // skipped. The title text changes only when the first visible row changes. For a
                // header row it shows the header text, and for a child row it shows the child's
                // own title.
                if (this@LifeServiceActivity.first != pos && pos >= 0) {
                    this@LifeServiceActivity.first = pos
                    // 右侧title归零
                    right_title.y = 0F
                    // 当前第一条为header时显示header文字，否则显示数据标题
                    if (rightList[first].isHeader) {
                        // 刷新右侧title用于做为位置判断
                        right_title.text = rightList[first].header
                    } else {
                        // 刷新右侧 title 数据
                        right_title.text = rightList[first].t?.title
                    }
                }
                // 遍历左侧数据集合
                for (i in 0 until leftList.size) {
                    // 将数据与右侧title比较
                    if (leftList[i].title == right_title.text.toString()) {
                        // 选中对应的左侧条目
                        leftAdapter.selectItem(i)
                    }
                }

                // 右侧滑到底部时选中左侧最后一项
                if (rightManager.findLastCompletelyVisibleItemPosition() == rightList.size - 1) {
                    // This runs after the title-matching loop, so at the bottom of the grid it
                    // overrides that selection with the last category.
                    leftAdapter.selectItem(leftList.size - 1)
                }
            }

        })
    }

    /**
     * Builds both lists from one flat response. Entries whose pid is "0" become categories, and
     * every entry whose pid equals a category's id becomes that category's child.
     */
    override fun getAllListSuccese(list: MutableList<LifeServiceResp>) {
        // An empty response changes nothing.
        if (list.size > 0) {
            // 遍历返回列表
            for (i in list.indices) {
                // Only one level is nested: children of children are never added. Entries whose
                // pid matches no top-level id are left out. Each category scans the whole list, so
                // children keep their response order.
                if (list[i].pid == "0") {
                    // 保存左侧列表数据
                    leftList.add(list[i])
                    // 添加右侧数据
                    rightList.add(LifeServiceRirhtData(true, list[i].title))
                    // 遍历返回列表
                    for (j in list.indices) {
                        // 查询拥有当前ID的数据
                        if (list[i].id == list[j].pid) {
                            // 添加右侧数据
                            rightList.add(LifeServiceRirhtData(list[j]))
                        }
                    }
                }
            }

            // 刷新右侧列表数据
            rightAdapter.setNewData(rightList)
            // 刷新左则列表数据
            leftAdapter.setNewData(leftList)

            // 判断右侧第一条为header才刷新右侧title
            if (rightList[first].isHeader) {
                // first is still 0 unless the grid has already scrolled, so this normally shows
                // the first category's header.
                right_title.text = rightList[first].header
            }

            // Scans rightList for header rows.
            for (i in 0 until rightList.size) {
                // 记录header的位置
                if (rightList[i].isHeader) {
                    // For the example above this yields [0, 3]. Tapping B on the left then scrolls
                    // the grid to index 3.
                    tPosition.add(i)
                }
            }
        }
    }
}
