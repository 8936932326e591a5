/*
 * A login screen built on BaseActivity. The layout is activity_login, and init wires a tap on the
 * forgot-password text to a login request through qdshopApi, whose outcome arrives at a
 * RequestBean listener.
 */
package com.bradano.dongda.activity.login

import android.view.View
import android.widget.TextView
import com.bradano.action.bean.LoginBean
import com.bradano.action.impl.LoginActionImpl
import com.bradano.common.base.BaseActivity
import com.bradano.dongda.R
import com.bradano.httpapi.http.RequestBean

class LoginKTAct : BaseActivity() {

    override fun setLayout(): Int {
        return R.layout.activity_login
    }

    override fun init() {

        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap sends act_login with three fixed string arguments, and the returned
                // request is given the listener for its outcome.
                qdshopApi.act_login("123", "12312", "1")
                    .setiRequestListener(object : RequestBean.IRequestListener<LoginBean> {
                        override fun onFailure(code: Int, msg: String?) {
                        }

                        override fun onError(e: String?) {
                        }

                        override fun onSuccess(actionName: String?, aBean: LoginBean?) {
                        }
                    })
            }
        })

    }

    override fun loadData() {
    }

    /**
     * Returns the loadingAgainListener held by the base class instead of creating a new one.
     */
    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener {
        return loadingAgainListener
    }

    override fun setTopTitle(): String {
        return "登录"
    }

    /**
     * Set up when the activity object is constructed, passing this activity to LoginActionImpl.
     */
    var qdshopApi = LoginActionImpl(this)

}
