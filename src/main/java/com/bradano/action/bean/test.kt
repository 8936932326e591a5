/*
 * Adds one bean to a new list, removes it, then clears it.
 */
package com.bradano.action.bean

class test {
    fun test() {

        val datas = ArrayList<ChooseGroupBean>()
        datas.add(ChooseGroupBean())
        datas.removeAt(0)
        datas.clear()
    }

}
