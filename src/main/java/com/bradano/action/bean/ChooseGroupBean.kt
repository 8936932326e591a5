/*
 * One row of a package list; viewType picks header, content or footer, defaulting to header
 * (1001).
 */
package com.bradano.action.bean

open class ChooseGroupBean {

    var name = ""
    var act_id = ""
    var Type = ""

    var goodsBean = GoodsBean()
    var groupPrice = ""
    var savePrice = ""
    var marketPrice = ""
    //默认为头部类型
    var viewType = 1001
    //是否点击
    var isClick = 0


}
