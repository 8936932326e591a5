package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.action.PersonalInformationAction;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BankList;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.CouponList;
import com.bradano.action.bean.FixedBankList;
import com.bradano.action.bean.GetBankDefault;
import com.bradano.action.bean.MineCenterBean;
import com.bradano.action.bean.MyCollectionList;
import com.bradano.action.bean.MyScores;
import com.bradano.action.bean.PointsDetails;
import com.bradano.action.bean.PointsMall;
import com.bradano.httpapi.R;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.PersonalInformationImpl;

/**
 * Sits between the request builders in PersonalInformationImpl and HttpUtil. Each method builds a
 * RequestBean and sends it under the given tag. It then turns the reply into a listener callback,
 * carrying either the raw string or a bean parsed by StringRequest.getBean.
 */
public class PersonalInformationActionImpl implements PersonalInformationAction {

    /**
     * Held for the whole lifetime of this instance and handed to every HttpUtil request.
     */
    private Context context;
    /**
     * Supplies the URL and parameter map for each call; one builder is created per instance.
     */
    private PersonalInformationImpl personalInformation;

    public PersonalInformationActionImpl(Context context) {
        this.context = context;
        personalInformation = new PersonalInformationImpl();
    }

    /**
     * Passes the raw response string to onSuccess unparsed, so the caller has to read the outcome
     * from it.
     */
    @Override
    public void UserAutologin(String userId, String token, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.UserAutologin(userId, token);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // Anything thrown inside this try is printed and not passed on, including an
                // exception raised by the caller's own onSuccess handler, so onError is not called
                // for it.
                try {
                    callbackListener.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                callbackListener.onError(strMsg);
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }
        });
    }

    /**
     * Parses the reply into MineCenterBean before handing it to onSuccess.
     */
    @Override
    public void act_mine(String userId, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.act_mine(userId);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The anonymous TypeToken subclass keeps the target type available at runtime
                    // for getBean.
                    MineCenterBean mineCenterBean =
                            StringRequest.getBean(result, new TypeToken<MineCenterBean>() {
                            });
                    callbackListener.onSuccess(mineCenterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                callbackListener.onError(strMsg);
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }
        });
    }

    /**
     * From here on every handler checks the listener for null. Passing null still sends the
     * request and then discards the outcome.
     */
    @Override
    public void myCollectionList(String user_id, String page, String pcgt, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.myCollectionList(user_id, page, pcgt);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // If getBean throws because the reply does not fit MyCollectionList, the exception
                // is printed and neither onSuccess nor onError runs.
                try {
                    // With no listener the reply is not parsed at all.
                    if (null != callbackListener) {
                        MyCollectionList myCollectionList =
                                StringRequest.getBean(result, new TypeToken<MyCollectionList>() {
                                });
                        callbackListener.onSuccess(myCollectionList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only strMsg reaches the caller and errorNo is dropped. A caller therefore sees
            // Failure and Error alike as onError and cannot tell failure codes apart.
            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Forwards the raw reply; whether the collection entry was removed has to be read by the
     * caller from that string.
     */
    @Override
    public void cancelCollection(String user_id, String id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.cancelCollection(user_id, id);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (callbackListener != null) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * userId, type, page and pcgt pass to the builder unchanged; tag is used only to label the
     * request.
     */
    @Override
    public void couponList(String userId, String type, String page, String pcgt, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.couponList(userId, type, page, pcgt);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        CouponList couponList =
                                StringRequest.getBean(result, new TypeToken<CouponList>() {
                                });
                        callbackListener.onSuccess(couponList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Here orderNo comes after tag, but the builder takes it last after type. Keep the two orders
     * matched when adding parameters.
     */
    @Override
    public void myScores(String userId, String page, String pcgt, String type, String tag, String orderNo, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.myScores(userId, page, pcgt, type, orderNo);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        MyScores myScores =
                                StringRequest.getBean(result, new TypeToken<MyScores>() {
                                });
                        callbackListener.onSuccess(myScores);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * The six query values pass to the builder in the same order as here; tag is not one of them.
     */
    @Override
    public void pointsMall(String userId, String page, String pcgt, String type, String categoryId, String searchType, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsMall(userId, page, pcgt, type, categoryId, searchType);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        PointsMall pointsMall = StringRequest.getBean(result, new TypeToken<PointsMall>() {
                        });
                        callbackListener.onSuccess(pointsMall);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    @Override
    public void pointsDetails(String userId, String id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsDetails(userId, id);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        PointsDetails pointsDetails = StringRequest.getBean(result, new TypeToken<PointsDetails>() {
                        });
                        callbackListener.onSuccess(pointsDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * pcgp and pcgt go to the builder as they are, and the reply is parsed into BankList.
     */
    @Override
    public void bankList(String userId, String pcgp, String pcgt, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.bankList(userId, pcgp, pcgt);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        BankList bankList = StringRequest.getBean(result, new TypeToken<BankList>() {
                        });
                        callbackListener.onSuccess(bankList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Unlike the other methods, tag is given to the request builder as a parameter. The HTTP
     * request itself is labelled with its URL instead.
     */
    @Override
    public void pointsSettlement(String user_id, String id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsSettlement(user_id, id, tag);
        // This request is keyed by bean.getURL(), so anything that looks up or cancels requests by
        // the caller's tag will not match it.
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, bean.getURL(), new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent as POST, like addBank, applyCash, withdrawMoney and recharge; the other methods in this
     * class use GET.
     */
    @Override
    public void pointsSubmit(String user_id, String id, String name, String phone, String address, String remark, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsSubmit(user_id, id, name, phone, address, remark);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Passes the raw reply string to onSuccess; no bean is parsed.
     */
    @Override
    public void setBankDefault(String userId, String id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.setBankDefault(userId, id);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Parses the reply into GetBankDefault before onSuccess.
     */
    @Override
    public void getBankDefault(String userId, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.getBankDefault(userId);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        GetBankDefault getBankDefault =
                                StringRequest.getBean(result, new TypeToken<GetBankDefault>() {
                                });
                        callbackListener.onSuccess(getBankDefault);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent with RequestPost, like applyCash, so the payment password travels in the request body
     * and not in the URL.
     */
    @Override
    public void withdrawMoney(String userId, String id, String price, String pay_pass_word, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.withdrawMoney(userId, id, price, pay_pass_word);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Takes only the user id and parses the reply into FixedBankList.
     */
    @Override
    public void fixedBankList(String userId, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.fixedBankList(userId);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        FixedBankList fixedBankList = StringRequest.getBean(result, new TypeToken<FixedBankList>() {
                        });
                        callbackListener.onSuccess(fixedBankList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent as POST with the card fields in the parameter map; the raw reply goes to onSuccess.
     */
    @Override
    public void addBank(String userId, String bank_names, String bank_cards, String cardName, String bank_msg, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.addBank(userId, bank_names, bank_cards, cardName, bank_msg);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent as GET; the raw reply goes to onSuccess.
     */
    @Override
    public void deleteBank(String userId, String id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.deleteBank(userId, id);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent as POST; the raw reply goes to onSuccess.
     */
    @Override
    public void applyCash(String user_id, String id, String price, String pay_pass_word, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.applyCash(user_id, id, price, pay_pass_word);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        callbackListener.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }

    /**
     * Sent as POST. The reply is parsed as a BaseBean wrapping an AddOrderBean, not passed on as a
     * raw string.
     */
    @Override
    public void recharge(String user_id, String nums, String alipay, String bill_num, String type, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.recharge(user_id, nums, alipay, bill_num, type);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // The nested generic has to be spelled out in the TypeToken. A plain
                        // BaseBean type would lose the AddOrderBean type argument to erasure.
                        BaseBean<AddOrderBean> ordtbean = StringRequest.getBean(result, new TypeToken<BaseBean<AddOrderBean>>() {
                        });
                        if (ordtbean == null) {
                            // getBean returns null for a reply that does not parse.
                            callbackListener.onError(context.getString(R.string.NetworkError));
                            return;
                        }
                        callbackListener.onSuccess(ordtbean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbackListener != null) {
                        callbackListener.onError(context.getString(R.string.NetworkError));
                    }
                }
            }

            @Override
            public void Failure(int errorNo, String strMsg) {
                if (callbackListener != null) {
                    callbackListener.onError(strMsg);
                }
            }

            @Override
            public void Error(String s) {
                if (callbackListener != null) {
                    callbackListener.onError(s);
                }
            }
        });
    }
}
