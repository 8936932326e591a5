/*
 * Shows the packages passed in as JSON and adds the chosen one to the cart. init parses the
 * bundle's "packageInfo" string into GroupData records and flattens each into a head row, one
 * content row per goods item and a foot row, all kept in goodsDatas and shared with
 * ChooseGroupAdapter. The buy button scans goodsDatas for head rows whose isClick is 1 and sends
 * that act_id with BaseApplication.user_id through GoodsActionImpl.addPackageToCart. On success it
 * opens ShopCartActivity and closes this screen.
 */
package com.bradano.dongda.activity.goods

import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.bradano.action.bean.ChooseGroupBean
import com.bradano.action.bean.GroupData
import com.bradano.action.impl.GoodsActionImpl
import com.bradano.common.base.BaseActivity
import com.bradano.common.base.BaseApplication
import com.bradano.dongda.R
import com.bradano.dongda.adapter.ChooseGroupAdapter
import com.bradano.dongda.uitls.NormalLLRVDecoration
import com.bradano.httpapi.http.RequestBean
import com.bradano.httpapi.http.StringRequest
import kotlinx.android.synthetic.main.act_choose_group.*

/**
 * 选择套餐
 */
class ChooseGroupAct : BaseActivity() {

    private val goodsActionImpl: GoodsActionImpl = GoodsActionImpl(this)
    private lateinit var chooseAdapter: ChooseGroupAdapter
    //需要选择的套餐
    private val goodsDatas: ArrayList<ChooseGroupBean> = ArrayList<ChooseGroupBean>()

    // Row kinds stored in ChooseGroupBean.viewType; ViewType_HEAD equals ChooseGroupBean's
    // default, so a bean whose viewType is never set counts as a header.
    companion object {
        //头部
        val ViewType_HEAD = 1001
        //脚部
        val ViewType_Foot = 1002
        //内容
        val ViewType_Content = 1003
    }

    override fun setTopTitle(): String {
        return getString(R.string.choose_group)
    }

    override fun loadData() {}

    // initList must run before initListDatas, since the latter calls chooseAdapter, which is
    // lateinit and only assigned in initList.
    override fun init() {
        if (bundle != null) {
            val packageInfo = bundle.getString("packageInfo")
            loadAagin()
            //初始化商品列表
            initList()
            // The !! throws if the bundle has no "packageInfo" entry.
            initListDatas(packageInfo!!)
        } else {
            setNoContentVisible(true)
        }

    }

    override fun setLayout(): Int {
        return R.layout.act_choose_group
    }

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    //初始化商品列表
    private fun initList() {
        chooseAdapter = ChooseGroupAdapter(this, R.layout.item_goods_list, goodsDatas)
        rv_groups.adapter = chooseAdapter
        rv_groups.layoutManager = LinearLayoutManager(this)
        rv_groups.isAttachedToWindow
        val decoLR = resources.getDimensionPixelSize(R.dimen.spacing_line)
        rv_groups.addItemDecoration(
            NormalLLRVDecoration(
                this,
                decoLR, R.color.line_gray
            )
        )
        btn_buy.setOnClickListener { buyGroup() }
    }

    //套餐信息
    private fun initListDatas(packageInfo: String) {
        if (!TextUtils.isEmpty(packageInfo)) {
            val list = StringRequest.getList<GroupData>(packageInfo, object : TypeToken<List<GroupData?>?>() {})
            // Example: two packages with 2 and 3 goods yield 4 + 5 = 9 rows, each package spanning
            // its head, its goods, then its foot.
            for (i in list.indices) {
                var bean = ChooseGroupBean()
                bean.viewType = ViewType_HEAD
                bean.name = "优惠套餐"
                bean.act_id = list[i].actId
                goodsDatas.add(bean)
                for (s in  list[i].goodsList.indices) {
                    bean = ChooseGroupBean()
                    bean.viewType = ViewType_Content
                    bean.goodsBean = list[i].goodsList[s]
                    goodsDatas.add(bean)
                }
                bean = ChooseGroupBean()
                bean.groupPrice = list[i].packagePrice
                bean.marketPrice = list[i].subtotal
                bean.savePrice = list[i].saving
                bean.viewType = ViewType_Foot
                goodsDatas.add(bean)
            }
            chooseAdapter.updatalist(goodsDatas)
        }
    }

    //购买套餐
    private fun buyGroup() {
        //已点击的索引
        val chooseIds = ArrayList<Int>()
        // Collects indices of marked header rows; only head rows carry act_id, while content and
        // foot rows keep the empty default.
        for (s in goodsDatas.indices) {
            val boolChoose =
                goodsDatas[s].viewType == ViewType_HEAD && goodsDatas[s].isClick == 1
            //存储
            if (boolChoose) {
                chooseIds.add(s)
            }
        }
        var groupId = ""
        // When several headers are marked, the last one in list order supplies the id.
        for (c in chooseIds) {
            groupId = goodsDatas[c].act_id
        }
        // Empty means no header is marked, or the marked one came with an empty actId.
        if (TextUtils.isEmpty(groupId)) {
            showToast("请选择需要购买的套餐")
            return
        }
        // Each callback below closes the dialog opened here, so every outcome ends it.
        onDialogStart()
        goodsActionImpl
            .addPackageToCart(BaseApplication.user_id, groupId)
            .setiRequestListener(object : RequestBean.IRequestListener<Any> {
                override fun onSuccess(msg: String?, data: Any) {
                    onDialogEnd()
                    showToast("购买成功")
                    openActivity(ShopCartActivity::class.java)
                    finish()
                }

                override fun onFailure(errorCode: Int, err: String?) {
                    showToast(err)
                    onDialogEnd()
                }

                override fun onError(err: String) {
                    showToast(err)
                    onDialogEnd()
                }
            })

    }
}
