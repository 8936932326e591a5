/*
 * Sends a set of user-related HTTP requests and turns each answer into a typed result for an
 * ActionCallbackListener. Most public methods follow one path: mineInfo builds a RequestBean
 * holding a URL and a parameter map, HttpUtil sends it by GET or POST with the stored context, and
 * the Result callback parses the response text with StringRequest.getBean into the type named by a
 * TypeToken before calling onSuccess. Error and Failure from HttpUtil both end in onError with
 * only a message. The photo upload instead uses HttpUtil.UpLoadPhoto with a raw OkHttp Callback
 * and checks the JSON code itself. The only shared state is the three fields set in the
 * constructor, so no call order is needed beyond construction.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.action.MineInfoAction;
import com.bradano.action.bean.AddAddressBean;
import com.bradano.action.bean.AddressListBean;
import com.bradano.action.bean.ChangeMobileBean;
import com.bradano.action.bean.ChangePWDBean;
import com.bradano.action.bean.DefaultAddressBean;
import com.bradano.action.bean.DistrictReceiveBean;
import com.bradano.action.bean.FixedArticleDetails;
import com.bradano.action.bean.InserIinvBean;
import com.bradano.action.bean.MineUpLoadPcBean;
import com.bradano.action.bean.UserInvBean;
import com.bradano.common.base.BaseBean;
import com.bradano.common.utils.MyLog;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.MineInfoImpl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoActionImpl extends MineInfoImpl implements MineInfoAction {

    /**
     * Handed to every HttpUtil GET and POST below and to StringRequest.checkJsonCode in the photo
     * upload; it is kept for the life of this object.
     */
    Context context;
    /**
     * Taken once from HttpUtil.getInstance() in the constructor; getClearUserInv and getUserinv
     * call getInstance() again instead of reading this field.
     */
    private  HttpUtil httpUtil;
    /**
     * A separate MineInfoImpl made with the same TAG as the superclass; every action builds its
     * RequestBean through this instance rather than through the inherited builder methods.
     */
    private MineInfoImpl mineInfo;

    /**
     * TAG goes both to the superclass and to mineInfo, while context is only stored for later
     * requests.
     */
    public MineInfoActionImpl(Context context, String TAG) {
        super(TAG);
        this.context=context;
        this.httpUtil=HttpUtil.getInstance();
        this.mineInfo = new MineInfoImpl(TAG);
    }

    /**
     * Forwards the nine inv_ fields in the order given and POSTs the result; Error and Failure
     * call the listener without a null check, so callers must pass a real listener.
     */
    @Override
    public void act_insert_inv(String uid, String inv_bank_account, String inv_company_name, String inv_content,
                               String inv_deposit_bank, String inv_registration_address,
                               String inv_registration_phone, String inv_taxpayer_id,
                               String inv_type, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = this.mineInfo.act_insert_inv(uid,inv_bank_account,inv_company_name,inv_content,inv_deposit_bank,inv_registration_address,inv_registration_phone,inv_taxpayer_id,inv_type);
        // An empty string goes in the fourth argument, where most other calls here pass the
        // tag.
        this.httpUtil.RequestPost(requestBean.getURL(),requestBean.getMaps(),context,"", new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // These replacements cut an empty data value out of the JSON text before
                    // parsing, so the bean is built with data absent instead of an empty array or
                    // string. For example {"code":200,"data":[],"msg":"ok"} loses "data":[], and
                    // becomes {"code":200,"msg":"ok"}.
                    if(s.contains("\"data\":[],")){//处理空数据
                        s=s.replace("\"data\":[],","");
                    }
                    // Same cut for an empty string value: {"data":"","msg":"ok"} becomes
                    // {"msg":"ok"}.
                    if(s.contains("\"data\":\"\",")){//处理空数据
                        s=s.replace("\"data\":\"\",","");
                    }
                    // This form takes the leading comma, for data as the last key:
                    // {"msg":"ok","data":[]} becomes {"msg":"ok"}. The two patterns above match
                    // only when a comma follows data, so this case needs its own pattern.
                    if(s.contains(",\"data\":[]")){//处理空数据
                        s=s.replace(",\"data\":[]","");
                    }
                    // If getBean or the listener throws, the catch below only prints the stack
                    // trace, and the caller hears neither onSuccess nor onError.
                    InserIinvBean bean= StringRequest.getBean(s, new TypeToken<InserIinvBean>(){});
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            // Failure drops responseCode and forwards only the message, so a listener cannot tell
            // a Failure from an Error; every GetResultListener in this class maps it the same way.
            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);

            }
        });
    }

    @Override
    public void getClearUserInv(String user_id, String password, final ActionCallbackListener callbackListener) {
        // Posts user_id and password and reads the answer only as BaseBean, so the listener gets
        // the base type with no action-specific fields.
        RequestBean requestBean=this.mineInfo.getClearUserInv(user_id, password);
        // HttpUtil.getInstance() is called here instead of using the httpUtil field.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, "", new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    if(s.contains("\"data\":[],")){//处理空数据
                        s=s.replace("\"data\":[],","");
                    }
                    if(s.contains("\"data\":\"\",")){//处理空数据
                         s=s.replace("\"data\":\"\",","");
                    }
                    if(s.contains(",\"data\":[]")){//处理空数据
                        s=s.replace(",\"data\":[]","");
                    }
                    // A null listener is allowed here: the response text is still cleaned, but
                    // parsing and the callback are both skipped, and Error and Failure below make
                    // the same check.
                    if(null!=callbackListener){
                        BaseBean baseBean= StringRequest.getBean(s, new TypeToken<BaseBean>(){});
                        callbackListener.onSuccess(baseBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                if(null!=callbackListener){
                    callbackListener.onError(s);
                }
            }

            @Override
            public void Failure(int responseCode, String message) {
                if(null!=callbackListener){
                    callbackListener.onError(message);
                }
            }
        });
    }
    @Override
    public void getUserinv(  String uid,final ActionCallbackListener callbackListener) {
        // Sends uid by GET and, after the same empty-data cleanup as act_insert_inv, reads the
        // answer as UserInvBean.
        RequestBean requestBean = this.mineInfo.getUserinv(uid);
        HttpUtil.getInstance().RequestGet(requestBean.getURL(),requestBean.getMaps(),context,"", new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
           try {
               if(s.contains("\"data\":[],")){//处理空数据
                   s=s.replace("\"data\":[],","");
               }
               if(s.contains("\"data\":\"\",")){//处理空数据
                   s=s.replace("\"data\":\"\",","");
               }
               if(s.contains(",\"data\":[]")){//处理空数据
                   s=s.replace(",\"data\":[]","");
               }
               if(null!=callbackListener){
                   UserInvBean bean = StringRequest.getBean(s,new TypeToken<UserInvBean>(){});
                   callbackListener.onSuccess(bean);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
            }

            @Override
            public void Error(String s) {
                if(null!=callbackListener){
                    callbackListener.onError(s);
                }
            }

            @Override
            public void Failure(int responseCode, String message) {
                if(null!=callbackListener){
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void act_upLoad_pc(String filePath,String tag,final ActionCallbackListener callbackListener) {

        // The caller (MyInfoActivity) passes the picked file's path first; it is sent as the
        // headimg file, next to the user_id this action was made with.
        RequestBean requestBean =this.mineInfo.act_upLoad_pc(filePath);
        // This goes through OkHttp directly instead of a GetResultListener, so OkHttp runs these
        // methods on its own worker thread, not the main thread.
        HttpUtil.UpLoadPhoto(requestBean.getURL(),requestBean.getMaps(),new Callback() {
            // OkHttp calls this when no HTTP response arrives at all; e.getMessage() may be null,
            // and that null is what onError then receives.
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.logResponse("json>>>>>>"+ e.toString());
                callbackListener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a response body be read by string() only once, so the text is kept
                // in json_Str and reused for the log, the code check and the parse.
                String json_Str=response.body().string();
                MyLog.logResponse("json>>>>>>"+ json_Str);
                // As HttpUtil does for the other calls, only code 200 is a success; any other
                // answer passes the server's message to onError.
                if (StringRequest.checkJsonCode(context, json_Str, true) != StringRequest.json_Success) {
                    // The return keeps a rejected answer from being parsed as MineUpLoadPcBean
                    // below.
                    callbackListener.onError(StringRequest.getJsonMsg(json_Str));
                    return;
                }

                // No try/catch surrounds this parse, unlike the HttpUtil paths, so an unchecked
                // exception from getBean or from the listener leaves onResponse instead of being
                // printed.
                MineUpLoadPcBean bean = StringRequest.getBean(json_Str,new TypeToken<MineUpLoadPcBean>(){});
                // onSuccess and onError run on the OkHttp thread, so listeners that touch views
                // must switch threads themselves.
                callbackListener.onSuccess(bean);
            }
        });

    }

    @Override
    public void act_change_nickname(String nickname, String tag, final ActionCallbackListener callbackListener) {
        // Only the nickname goes into the request parameters; the tag is handed to HttpUtil
        // separately.
        RequestBean requestBean =this.mineInfo.act_change_nickname(nickname);
        // Sends the nickname by GET, with no empty-data cleanup before parsing.
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // The answer is read as MineUpLoadPcBean, the same type the photo upload
                    // returns.
                    MineUpLoadPcBean bean = StringRequest.getBean(s,new TypeToken<MineUpLoadPcBean>(){});
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_select_sex(String sex, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = this.mineInfo.act_select_sex(sex);
        // Sends sex by POST, unlike the nickname change, and reads the answer into the same
        // MineUpLoadPcBean type.
        this.httpUtil.RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    MineUpLoadPcBean bean = StringRequest.getBean(s,new TypeToken<MineUpLoadPcBean>(){});
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_get_code(String mobile_phone, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = this.mineInfo.act_get_code(mobile_phone);
        // Sends mobile_phone by GET; the result type is again MineUpLoadPcBean.
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    MineUpLoadPcBean bean = StringRequest.getBean(s,new TypeToken<MineUpLoadPcBean>(){});
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_change_mobile(String mobile_phone, String mobile_code, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = this.mineInfo.act_change_mobile(mobile_phone, mobile_code);
        this.httpUtil.RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // The answer is not turned into a bean: onSuccess gets the String at
                    // data.verify_code, so for {"data":{"verify_code":"x"}} the listener receives
                    // "x" and must treat the result as a String.
                    JSONObject json_obj=new JSONObject(s);
                    callbackListener.onSuccess(json_obj.getJSONObject("data").getString("verify_code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });
    }

    @Override
    public void act_change_mobile(String mobile_phone, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = this.mineInfo.act_change_mobile(mobile_phone);
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
                @Override
            public void Result(String s) {
                try {
                    // This overload hands the listener a ChangeMobileBean, so a listener shared by
                    // both overloads has to check which type it received.
                    ChangeMobileBean bean = StringRequest.getBean(s, new TypeToken<ChangeMobileBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_rec_address(String tag, final ActionCallbackListener callbackListener) {
        // The request takes no arguments; the builder adds the user_id this action was made with.
        RequestBean requestBean = this.mineInfo.act_rec_address();
        // Sent by GET with no caller values and read as AddressListBean.
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    AddressListBean bean = StringRequest.getBean(s, new TypeToken<AddressListBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_delete_address(String address_id, String tag, final ActionCallbackListener callbackListener) {
        // Sends address_id by GET.
        RequestBean requestBean = this.mineInfo.act_delete_address(address_id);
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // The answer is parsed as AddressListBean, the same type act_rec_address
                    // reads, so the listener gets the list shape from both calls.
                    AddressListBean bean = StringRequest.getBean(s, new TypeToken<AddressListBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_is_default(String address_id, String tag, final ActionCallbackListener callbackListener) {
        // Sends address_id by GET and reads the answer as DefaultAddressBean.
        RequestBean requestBean = this.mineInfo.act_is_default(address_id);
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    DefaultAddressBean bean = StringRequest.getBean(s, new TypeToken<DefaultAddressBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });
    }

    @Override
    public void act_get_district(String tag, final ActionCallbackListener callbackListener) {
        // Districts are requested with the user_id alone, with no parent region id.
        RequestBean requestBean = this.mineInfo.act_get_district();
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {

                    // Parsed as DistrictReceiveBean; as in every address call here, no empty-data
                    // cleanup runs before getBean.
                    DistrictReceiveBean bean = StringRequest.getBean(s, new TypeToken<DistrictReceiveBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });


    }

    @Override
    public void act_edit_address(String address_id, String province, String city, String district, String address, String consignee, String mobile, String is_default, String tag, final ActionCallbackListener callbackListener) {
        // The tag is kept out of the request fields and goes only to HttpUtil. The other eight
        // values are forwarded in the order given.
        RequestBean requestBean = this.mineInfo.act_edit_address(address_id, province, city, district, address, consignee, mobile, is_default);
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // The answer to the edit is read as AddAddressBean, and a parse failure is
                    // only printed.
                    AddAddressBean bean = StringRequest.getBean(s, new TypeToken<AddAddressBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);

            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    @Override
    public void act_change_pwd(String old_password, String new_password, String tag, final ActionCallbackListener callbackListener) {
        // old_password and new_password form the request, and the result is parsed as
        // ChangePWDBean.
        RequestBean requestBean = this.mineInfo.act_change_pwd(old_password, new_password);
        this.httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {
                    // Parsed as ChangePWDBean; if parsing fails the stack trace is printed and no
                    // callback follows, as in the other methods.
                    ChangePWDBean bean = StringRequest.getBean(s, new TypeToken<ChangePWDBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);

            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });

    }

    //文章详情
    @Override
    public void fixedArticleDetails(String id, String TAG,final  ActionCallbackListener callbackListener) {
        // Only id goes into the request built by mineInfo.
        RequestBean requestBean =this.mineInfo.fixedArticleDetails(id);
        // The TAG parameter fills the slot where other methods pass their tag.
        httpUtil.RequestGet(requestBean.getURL(), requestBean.getMaps(), context, TAG, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String s) {
                try {

                    // Read as FixedArticleDetails with no empty-data cleanup, so an empty data
                    // array or string reaches getBean unchanged.
                    FixedArticleDetails bean=StringRequest.getBean(s,new TypeToken<FixedArticleDetails>(){});
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String s) {
                callbackListener.onError(s);
            }

            @Override
            public void Failure(int responseCode, String message) {
                callbackListener.onError(message);
            }
        });
        
        
    }
}
