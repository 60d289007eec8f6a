/*
 * Contract for a base activity: it builds its title, loading and error views, sets up its UI, data
 * and listeners, and toggles the loading and error states.
 */
package com.garrilio.baselibrary.ui

interface BaseActivityInterface{

    /**
     * A nullable return lets a screen have no title view.
     */
    fun creatTitleView():BaseTitleView?

    fun creatLoadingView():BaseLoadingView

    fun creatErrorView():BaseErrorView

    fun setBaseListener()

    fun initBaseUi()

    fun initBaseData()

    fun showLoadingView(loadingMsg:String)

    fun hideLoadingView()

    fun showErrorView(errorMsg:String)

    fun hideErrorView()

    fun onActivityStart()
}
