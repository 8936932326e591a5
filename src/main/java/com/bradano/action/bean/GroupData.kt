/*
 * Gson record for one package: @SerializedName ties each snake_case JSON key to a property, and
 * since every parameter has a default, missing keys leave empty strings, an empty goods list, zero
 * discount and view type 1001.
 */
package com.bradano.action.bean

import com.google.gson.annotations.SerializedName

data class GroupData(
    //套餐id
    @SerializedName(value = "act_id")
    var actId: String = "",
    @SerializedName(value = "ext_info")
    var extInfo: String = "",
    @SerializedName(value = "package_price")
    //套餐价
    var packagePrice: String = "",
    //商品集合
    @SerializedName(value = "goods_list")
    var goodsList: List<GoodsBean> = listOf(),
    @SerializedName(value = "subtotal")
    //市场价
    var subtotal: String = "",
    @SerializedName(value = "zhekou")
    //折扣
    var zhekou: Double = 0.0,
    @SerializedName(value = "saving")
    //节省价格
    var saving: String = "",
    var viewType: Int = 1001
)
