/*
 * Wraps a set of account-related HTTP calls so that callers get parsed results or error messages
 * through one ActionCallbackListener. Each method asks PersonalInformationImpl for a RequestBean,
 * then passes its URL and parameter map to the HttpUtil singleton, using RequestGet or
 * RequestPost, together with the stored Context and a label string. HttpUtil answers through the
 * three GetResultListener callbacks. Result either forwards the raw reply string or parses it with
 * StringRequest.getBean into a bean, and both Failure and Error become onError carrying only a
 * message. The Context and the builder are set once in the constructor and shared by every call.
 */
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

public class PersonalInformationActionImpl implements PersonalInformationAction {

    /**
     * Handed to every HttpUtil call. recharge also uses it to load the NetworkError text, so it
     * must be able to resolve string resources whenever a reply arrives.
     */
    private Context context;
    /**
     * Turns each method's arguments into a RequestBean. This class reads only getURL and getMaps
     * from what it returns and never keeps the bean after the HTTP call is started.
     */
    private PersonalInformationImpl personalInformation;

    /**
     * Nothing is sent here. Requests start only when a method is called, and several calls may be
     * in flight at once over the same context and builder.
     */
    public PersonalInformationActionImpl(Context context) {
        this.context = context;
        personalInformation = new PersonalInformationImpl();
    }

    /**
     * Forwards the reply string unparsed to onSuccess. Unlike most methods below, no callback here
     * checks callbackListener for null, so the caller must always supply one.
     */
    @Override
    public void UserAutologin(String userId, String orderId, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.UserAutologin(userId, orderId);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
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
     * Builds the request from userId alone and parses the reply into a MineCenterBean. As in
     * UserAutologin, callbackListener is called without a null check, so it must not be null.
     */
    @Override
    public void act_mine(String userId, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.act_mine(userId);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // If getBean throws, the catch only prints the trace. The caller then gets
                    // neither onSuccess nor onError for this request.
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
     * page and page_size are Strings and go to the builder unchanged. Any numeric check or default
     * is left to the builder or the server.
     */
    @Override
    public void myCollectionList(String user_id, String page, String page_size, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.myCollectionList(user_id, page, page_size);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The null check comes before parsing, so a request started without a listener
                    // still goes out, but its reply is not parsed and is dropped.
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

            @Override
            public void Failure(int errorNo, String strMsg) {
                // From this method on, every callback guards the listener the same way. A null
                // listener turns all three outcomes into no-ops and never throws.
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
     * Passes the raw reply string to onSuccess. Reaching onSuccess only means HttpUtil delivered a
     * reply, so any success flag in the body has to be read by the caller from the string.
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
     * userId, page, page_size and is_used pass to the builder unchanged; tag is used only to label
     * the request.
     */
    @Override
    public void couponList(String userId, String page, String page_size, String is_used, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.couponList(userId, page, page_size, is_used);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // The anonymous TypeToken subclass gives getBean the target type at run
                        // time. Each method builds its own token, so the target type is never
                        // shared between calls.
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
     * Here account_type comes after tag, but the builder takes it last after log_type. Keep the two
     * orders matched when adding parameters.
     */
    @Override
    public void myScores(String userId, String page, String page_size, String log_type, String tag, String account_type, final ActionCallbackListener callbackListener) {
        // For example, a call myScores(u, "1", "10", lt, "t", at, l) becomes the builder call (u,
        // "1", "10", lt, at). The value "t" goes only to HttpUtil as the request label.
        RequestBean bean = personalInformation.myScores(userId, page, page_size, log_type, account_type);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // Parsing happens on whatever thread HttpUtil uses for Result, and the
                        // caller's onSuccess runs on that same thread.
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
     * Argument order matches the builder exactly once tag is removed: cat_id, userId, order, sort,
     * page, page_size. order and sort are forwarded as given, with no check on their values.
     */
    @Override
    public void pointsMall(String cat_id, String userId, String order, String sort, String page, String page_size, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsMall(cat_id, userId, order, sort, page, page_size);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // A reply that fails to parse ends in the catch below. In that case the
                        // listener is never told, just as in the other parsing methods apart from
                        // recharge.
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

    /**
     * Looks up one item by id for the given userId. The reply is parsed into PointsDetails before
     * it reaches the caller.
     */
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
     * page and page_size go to the builder as they are, and the reply is parsed into BankList.
     */
    @Override
    public void bankList(String userId, String page, String page_size, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.bankList(userId, page, page_size);
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // BankList is parsed only when a listener exists. A null result from
                        // getBean is passed on as it is, and only recharge treats a null bean as
                        // an error.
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
     * Unlike the other methods, this one takes no tag; its third value, goods_count, goes to the
     * request builder. The HTTP request itself is labelled with its URL instead.
     */
    @Override
    public void pointsSettlement(String goods_id, String user_id, String goods_count, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.pointsSettlement(goods_id, user_id, goods_count);
        // Both the URL argument and the label argument come from the same getURL call, so the
        // label is exactly the request URL.
        HttpUtil.getInstance().RequestGet(bean.getURL(), bean.getMaps(), context, bean.getURL(), new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // The reply is not parsed. The caller receives the raw string and must
                        // decode whatever settlement data it holds.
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
    public void pointsSubmit(String user_id, String sel_goods, String supplier, String address_id, String pay_id, String flow_type, String tag, final ActionCallbackListener callbackListener) {
        // The six builder arguments keep the caller's order with tag removed. sel_goods and the id
        // values are forwarded as plain Strings, so any list format inside sel_goods is set by the
        // caller.
        RequestBean bean = personalInformation.pointsSubmit(user_id, sel_goods, supplier, address_id, pay_id, flow_type);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // Only the raw reply string is returned. Any order id or status that the
                        // server sends has to be pulled from this string by the caller.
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
     * Sends userId and the card id through RequestGet. The outcome reaches the caller only as the
     * raw reply string, with no parsed status.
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
     * Needs only userId. The reply is parsed into GetBankDefault, and parse failures are printed
     * rather than reported to the caller.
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
     * Sent with RequestPost, like applyCash, so user_note travels in the request body and not in
     * the URL.
     */
    @Override
    public void withdrawMoney(String userId, String card_id, String amount, String user_note, String tag, final ActionCallbackListener callbackListener) {
        // The builder receives userId, card_id, amount and user_note in the same order as this
        // method's parameters. amount stays a String, so its format is whatever the caller passes.
        RequestBean bean = personalInformation.withdrawMoney(userId, card_id, amount, user_note);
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
     * Takes only userId besides tag and the listener, and parses the reply into FixedBankList. As
     * with the other parsed calls, a failed parse reaches no callback.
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
     * Five values go to the builder in parameter order: userId, real_name, bank_id, card_number,
     * card_name. None is trimmed or checked here, so card_number reaches the request exactly as
     * typed.
     */
    @Override
    public void addBank(String userId, String real_name, String bank_id, String card_number, String card_name, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.addBank(userId, real_name, bank_id, card_number, card_name);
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
     * Sent through RequestGet with the card id. Success carries only the raw reply string, so the
     * caller must inspect the body to confirm the deletion.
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
     * Has the same parameter shape and order as withdrawMoney, namely user id, card_id, amount,
     * user_note, and likewise uses RequestPost with a raw string result.
     */
    @Override
    public void applyCash(String user_id, String card_id, String amount, String user_note, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.applyCash(user_id, card_id, amount, user_note);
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
     * The order differs from applyCash: here user_note comes before amount. A call recharge(u, p,
     * "note", "50", r, t, l) reaches the builder as (u, p, "note", "50", r), so swapping the last
     * two String values would not be caught by the compiler.
     */
    @Override
    public void recharge(String user_id, String pay_id, String user_note, String amount, String rec_id, String tag, final ActionCallbackListener callbackListener) {
        RequestBean bean = personalInformation.recharge(user_id, pay_id, user_note, amount, rec_id);
        HttpUtil.getInstance().RequestPost(bean.getURL(), bean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (null != callbackListener) {
                        // The nested generic type has to be captured through a TypeToken subclass.
                        // A plain BaseBean class would lose AddOrderBean to type erasure, and the
                        // inner data would not be parsed into that type.
                        BaseBean<AddOrderBean> ordtbean = StringRequest.getBean(result, new TypeToken<BaseBean<AddOrderBean>>() {
                        });
                        // Only this method turns a null parse result into onError with the
                        // localized NetworkError text. Because of this, onSuccess here never
                        // receives null.
                        if (ordtbean == null) {
                            // getBean returns null for a reply that does not parse.
                            callbackListener.onError(context.getString(R.string.NetworkError));
                            // The return stops onSuccess from also running after the error has
                            // been reported.
                            return;
                        }
                        callbackListener.onSuccess(ordtbean);
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown by the caller's onSuccess. In that
                    // case the caller gets onError after its onSuccess has already run, so its
                    // handlers must tolerate both being called for one request.
                    e.printStackTrace();
                    // The listener is checked again here because the catch can be reached even
                    // when no listener was given, for example when a parsing step throws.
                    if (callbackListener != null) {
                        callbackListener.onError(context.getString(R.string.NetworkError));
                    }
                }
            }

            // Network-level failures pass the HttpUtil message through unchanged. They are not
            // replaced with NetworkError as parse failures are, and errorNo is again dropped.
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
