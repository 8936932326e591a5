/*
 * Fills datas with three beans: a default one, then one with Type "head" and one with Type
 * "bottom"; loop passes 2 to 6 add nothing.
 */
package com.bradano.action.bean

class BalanceBean {
    internal var datas: MutableList<ChooseGroupBean> = ArrayList()

    fun test() {
        datas.add(ChooseGroupBean())
        for (i in 0..6) {
            if (i == 0) {
                val bean = ChooseGroupBean()
                bean.Type = "head"
                datas.add(bean)
            }
            if (i == 1) {
                val bean = ChooseGroupBean()
                bean.Type = "bottom"
                datas.add(bean)
            }
        }

    }

}
