/*
 * Drives a cart-style list in which each row is a shop with a header check box and its own nested
 * list of items. Check state lives in topChecklist, which runs parallel to datalist with one
 * TopCheklsitResp per shop, so setMyData or setallcheckMap must run before binding. Each bind
 * builds a fresh UserShopsItemAdapter for that shop. Child check changes flow up to the header,
 * and header clicks flow down to the children. After each change the whole topChecklist goes to
 * the CheckBoxallOnclick listener.
 */
package com.alritec.quartersuser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilio.baselibrary.adapter.BaseRecyclerViewAdapter
import com.alritec.quartersuser.R
import com.alritec.quartersuser.data.procotol.TopCheklsitResp
import com.alritec.quartersuser.data.procotol.UserShopsResp
import com.alritec.quartersuser.ext.toDoubleMy
import com.alritec.quartersuser.ext.toDoubleOne

class UserShopsAdapter(context: Context) : BaseRecyclerViewAdapter<UserShopsResp, UserShopsAdapter.viewHolder>(context) {

    /**
     * Index i holds the header state and per-item states for datalist[i]. The list is replaced by
     * changeList and rebuilt by setallcheckMap.
     */
    var topChecklist: MutableList<TopCheklsitResp> = mutableListOf()
    private var topflag: Int = 0//0 为不可跨店铺结算、1 为头部cb直接全选/反选
    private var allchecked: Boolean = false
    private var checkBoxallOnclick: CheckBoxallOnclick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_usershops_item, parent, false))
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.tv_usershops_shopsname).text = this.datalist[position].shop_name
        // A new child adapter is created on every bind with the row position captured, as are the
        // listeners below, so rows must be rebound when positions shift.
        var adapter: UserShopsItemAdapter = UserShopsItemAdapter(mContext, position)
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_usershops_item).layoutManager = LinearLayoutManager(mContext)
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_usershops_item).adapter = adapter
        var xiaoji: Double = 0.00
        for (index in 0 until this.datalist.get(position).items.size) {
            var number: Int = this.datalist[position].items[index].number.toInt()
            var price: String = this.datalist[position].items[index].price
            var xiaojiNum: Double = toDoubleOne(toDoubleMy(number.toString()) * toDoubleMy(price))
            xiaoji += xiaojiNum
        }
        // The sum is rounded to one decimal, like each line, before it goes onto the label.
        holder.itemView.findViewById<TextView>(R.id.tv_usershops_xiaoji).text = "小计" + toDoubleOne(xiaoji)

        //内嵌的list数据集合
        adapter.setItemData(this.datalist.get(position).items, topChecklist.get(position).itemChecklist, topChecklist)

        // The child adapter receives the flag as it is at bind time, while the header click below
        // reads the field when it is clicked.
        adapter.setTopFlag(topflag)

        adapter.setItemCheckBoxOnclick(object : UserShopsItemAdapter.ItemCheckBoxOnclick {
            // An empty item list contains no false, so it checks the header. The new list is
            // stored as this shop's item states before the outer listener is told.
            override fun ItemCheckMap(itemChecklist: MutableList<Boolean>) {
                if (itemChecklist.contains(false)) {//二级list的cb有一个被取消选择则头部cb取消选择
                    holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked = false
                    topChecklist.get(position).parentIscheck = false
                } else {
                    holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked = true
                    topChecklist.get(position).parentIscheck = true
                }
                topChecklist.get(position).itemChecklist = itemChecklist
                checkBoxallOnclick?.getCheckMap(topChecklist)
            }
        })

        //头部的全选cb
        holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked = topChecklist.get(position).parentIscheck

        // The line above restores the header from topChecklist because recycled rows still hold
        // the previous shop's box. When this listener runs, Android has already toggled the box,
        // so isChecked below is the new state.
        holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top)
            .setOnClickListener {
                // In mode 0 only one shop may hold selections, in mode 1 this shop toggles freely,
                // and any other value changes nothing but still notifies the listener.
                when (topflag) {
                    0 -> {
                        //标记是否可反选店铺(不可跨店铺结算)
                        var XuanJumark: Int = -1
                        // A shop is marked if its header or any of its items is checked. Later
                        // shops overwrite earlier ones, so the mark is the last such index, or -1
                        // when nothing is selected. This shop's entry still holds its state from
                        // before the click.
                        for (index in 0 until topChecklist.size) {
                            var selfIscheck: Boolean = topChecklist.get(index).parentIscheck
                            if (selfIscheck == true) {
                                XuanJumark = index
                            } else {
                                for (index2 in 0 until topChecklist.get(index).itemChecklist.size) {
                                    var entry = topChecklist.get(index).itemChecklist.get(index2)
                                    if (entry == true) {
                                        XuanJumark = index
                                    }
                                }
                            }
                        }

                        // Example: shop 0 has one item checked and the user ticks shop 2's header.
                        // The mark is 0, so the else branch undoes the tick and shows a toast
                        // saying cross-shop checkout is not supported. Clicking shop 0 would match
                        // position and be applied.
                        when (XuanJumark) {
                            -1 -> {
                                //如果符合可反选条件就执行
                                var thisCheck: Boolean =
                                    holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked
                                topChecklist.get(position).parentIscheck = thisCheck
                                // getPositonItemCheck stores a list with every item set to the
                                // header state in this shop's entry, and that same list is handed
                                // to the child adapter.
                                adapter.setItemallCheckMap(getPositonItemCheck(position, thisCheck), topChecklist)
                            }
                            position -> {
                                // 如果当前可反选的position
                                var thisCheck: Boolean =
                                    holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked
                                topChecklist.get(position).parentIscheck = thisCheck
                                adapter.setItemallCheckMap(getPositonItemCheck(position, thisCheck), topChecklist)
                            }
                            else -> {
                                holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked = false
                                topChecklist.get(position).parentIscheck = false
                                Toast.makeText(mContext, "不支持跨店铺结算", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    1 -> {
                        var thisCheck: Boolean =
                            holder.itemView.findViewById<CheckBox>(R.id.cb_usershops_top).isChecked
                        topChecklist.get(position).parentIscheck = thisCheck
                        adapter.setItemallCheckMap(getPositonItemCheck(position, thisCheck), topChecklist)
                    }
                    else -> {

                    }
                }
                checkBoxallOnclick?.getCheckMap(topChecklist)
            }
    }

    /**
     * Removes the shop from both lists at the same index so they stay parallel. It then rebinds
     * the later rows, whose closures and child adapters captured old positions. Removing index 1
     * of 4 rebinds range (1, 2).
     */
    fun removeItem(position: Int) {
        topChecklist.removeAt(position)
        this.datalist.removeAt(position)
        this.notifyItemRemoved(position)
        this.notifyItemRangeChanged(position, this.datalist.size - position)
    }

    /**
     * Both lists are kept by reference and must be the same length, since binding indexes
     * topChecklist by row position.
     */
    fun changeList(changeCheckList: MutableList<TopCheklsitResp>, changeDatalist: MutableList<UserShopsResp>) {
        this.topChecklist = changeCheckList
        this.datalist = changeDatalist
        this.notifyDataSetChanged()
    }

    fun setMyData(sources: List<UserShopsResp>, parentCheck: Boolean) {
        this.datalist = sources
        setallcheckMap(parentCheck)
    }

    /**
     * Rebuilds topChecklist from scratch with one entry per shop, sized from that shop's items,
     * with the header and every item set to the given value. Empty data leaves it empty.
     */
    fun setallcheckMap(allchecked: Boolean) {
        this.allchecked = allchecked
        topChecklist.clear()
        for (i in 0 until datalist.size) {
            var itemCheckArray: MutableList<Boolean> = mutableListOf()
            for (j in 0 until datalist[i].items.size) {
                itemCheckArray.add(allchecked)
            }
            var myCheckItem = TopCheklsitResp(parentIscheck = allchecked, itemChecklist = itemCheckArray)
            topChecklist.add(myCheckItem)
        }
        this.notifyDataSetChanged()
    }

    /**
     * Builds a fresh list with one allChecked value per item of shop pos, stores it as that shop's
     * item states and returns it.
     */
    fun getPositonItemCheck(pos: Int, allChecked: Boolean): MutableList<Boolean> {
        var temArray: MutableList<Boolean> = mutableListOf()
        for (z in 0 until this.datalist[pos].items.size) {
            temArray.add(allChecked)
        }
        topChecklist.get(pos).itemChecklist = temArray
        return temArray
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up on the next bind.
     */
    fun getTopchecklist(): MutableList<TopCheklsitResp> {
        return topChecklist
    }

    fun setTopFlag(topflag: Int) {
        this.topflag = topflag
    }

    /**
     * Receives the whole topChecklist after a header click or a child check change in any row.
     */
    interface CheckBoxallOnclick {
        fun getCheckMap(topChecklist: MutableList<TopCheklsitResp>)
    }

    fun setCheckBoxallOnclick(checkBoxallOnclick: CheckBoxallOnclick) {
        this.checkBoxallOnclick = checkBoxallOnclick
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
