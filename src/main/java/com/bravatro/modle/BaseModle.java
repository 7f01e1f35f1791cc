/*
 * Sends POST requests through the shared HttpUtils client, turns each JSON reply into the
 * requested BaseBean subclass, and hands the bean to the BaseControl given at construction. The
 * four request methods differ in how they build the URL, which status key they read (returnCode,
 * errorcode or none), and which doResult method receives the bean. Each handler keeps its own
 * bean. onSuccess fills it. onFinish runs after success or failure in the async client,
 * substitutes a blank BaseBean when nothing was parsed, and delivers it.
 */
package com.bravatro.modle;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravatro.Utils.DialLogUtils;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.LogUtils;
import com.bravatro.control.BaseControl;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.json.JsonUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModle {
    /**
     * Target for every finished request; each handler reads it at finish time, not at request
     * time.
     */
    protected BaseControl mBasesControl;
    protected Context mContext;
    public static final String HTTP_REQUEST_FAIL_INFO = "网络异常,请稍后重试!";

    public BaseModle(BaseControl BaseControl, Context context) {
        mBasesControl = BaseControl;
        mContext = context;
    }

    /**
     * Callbacks finishing after this skip delivery because of the mBasesControl null checks in
     * onFinish, and show no returnMsg toast because of the mContext null checks.
     */
    public void onDestroy() {
        mContext = null;
        mBasesControl = null;
    }

    /**
     * Prefixes url with HttpUrl.IP and the configured port, so callers pass only the path. A bean
     * reaches doResult even after a network failure or an unreadable reply.
     */
    public void doRequest(String url, RequestParams params, final Class<? extends BaseBean> mBeanClass) {
        // Logs the full address followed by the text form of the params.
        LogUtils.e("url==", HttpUrl.IP + HttpUrl.getInstance().getPORT() + url + params);
        HttpUtils.getInstance(mContext).post(mContext, HttpUrl.IP + HttpUrl.getInstance().getPORT() + url, params,
                new AsyncHttpResponseHandler() {
                    // Per-request result, written by onSuccess on this same handler before
                    // onFinish reads it.
                    private BaseBean mBaseBean;
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // Null here means nothing was parsed, for example on a network failure,
                        // bad JSON or a missing returnCode. The control then gets a blank BaseBean
                        // with errorcode and returnCode both 0.
                        if (mBaseBean == null) {
                            mBaseBean = new BaseBean();
                        }
                        if (mBasesControl != null) {
                            mBasesControl.doResult(mBaseBean);
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes with the platform default charset.
                        String json = new String(responseBody);
                        LogUtils.e("=================", statusCode + "mBeanClass:" + json);
                        JSONObject OBJ;
                        try {
                            OBJ = new JSONObject(json);
                            // getInt throws JSONException when returnCode is absent or not
                            // numeric, which skips parsing entirely.
                            LogUtils.e("code====", OBJ.getInt("returnCode") + "=========");

                            // The bean is set here before the code is inspected, so doResult
                            // receives the parsed bean for every returnCode. Codes 1 and 2 only
                            // parse it again. Any other code, such as 0, also shows returnMsg.
                            mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                            // returnCode 为 1 或 2 时解析结果，其余情况提示 returnMsg
                            if (OBJ.getInt("returnCode") == 1) {
                                LogUtils.e("====mBeanClass4321", json);
                                mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                            }else if (OBJ.getString("returnCode").equals("2"))
                            {
                                mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                            }
                            else if (mContext != null) {
                                // If returnMsg is missing, getString throws after the bean was
                                // already set, so the bean is still delivered, without a toast.
                                Toast.makeText(mContext, OBJ.getString("returnMsg"), Toast.LENGTH_LONG).show();

                            }
                            return;
                        }catch (JSONException e) {
                            LogUtils.e("JSONException", e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Only dismisses the progress dialog; onFinish still follows and delivers
                        // a blank bean.
                        DialLogUtils.closeDialog();
                    }
                }
        );
    }

    /**
     * Posts to url exactly as given, with no host prefix, reads errorcode instead of returnCode,
     * and sends the result to doResult2.
     */
    public void doRequest2(String url, RequestParams params, final Class<? extends BaseBean> mBeanClass) {
        LogUtils.e("url==", url + params);
        HttpUtils.getInstance(mContext).post(mContext, url, params,
                new AsyncHttpResponseHandler() {
                    private BaseBean mBaseBean;
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // The fallback is marked errorcode 1, so a failed request, a nonzero
                        // errorcode or a parse error all reach doResult2 as errorcode 1.
                        if (mBaseBean == null) {
                            mBaseBean = new BaseBean();
                            mBaseBean.errorcode = 1;
                        }
                        if (mBasesControl != null) {
                            mBasesControl.doResult2(mBaseBean);
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        LogUtils.e("=================", statusCode + "mBeanClass:" + json);
                        JSONObject OBJ;
                        try {
                            OBJ = new JSONObject(json);
                            LogUtils.e("code====", OBJ.getInt("errorcode") + "=========");

                            // Only errorcode 0 is parsed. For example, errorcode 3 leaves
                            // mBaseBean null, shows returnMsg, and the fallback is delivered.
                            if (OBJ.getInt("errorcode") == 0) {
                                LogUtils.e("====mBeanClass4321", json);
                                mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                            } else if (mContext != null) {
                                Toast.makeText(mContext, OBJ.getString("returnMsg"), Toast.LENGTH_LONG).show();

                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                }
        );
    }

    /**
     * Uses the full URL as given, parses every reply whose returnCode can be read, and delivers it
     * to doResult3.
     */
    public void doRequest3(String url, RequestParams params, final Class<? extends BaseBean> mBeanClass) {
        LogUtils.e("url==", url + params);
        HttpUtils.getInstance(mContext).post(mContext, url, params,
                new AsyncHttpResponseHandler() {
                    private BaseBean mBaseBean;
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // Here the fallback carries errorcode 0, the opposite of doRequest2's 1.
                        if (mBaseBean == null) {
                            mBaseBean = new BaseBean();
                            mBaseBean.errorcode = 0;
                        }
                        if (mBasesControl != null) {
                            mBasesControl.doResult3(mBaseBean);
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        LogUtils.e("=================", statusCode + "mBeanClass:" + json);
                        JSONObject OBJ;
                        try {
                            OBJ = new JSONObject(json);
                            LogUtils.e("returnCode====", OBJ.getInt("returnCode") + "=========");
                            // Parsed before the status check, so a returnCode other than 1, for
                            // example 0, still delivers the bean and adds a returnMsg toast.
                            mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                            if (OBJ.getInt("returnCode") != 1 && mContext != null) {
                                Toast.makeText(mContext, OBJ.getString("returnMsg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                }
        );
    }
    /**
     * Same host prefix and doResult target as doRequest, but the reply is parsed without reading
     * any status key.
     */
    public void doRequest4(String url, RequestParams params, final Class<? extends BaseBean> mBeanClass) {
        LogUtils.e("url==", HttpUrl.IP + HttpUrl.getInstance().getPORT() + url + params);
        HttpUtils.getInstance(mContext).post(mContext, HttpUrl.IP + HttpUrl.getInstance().getPORT() + url, params,
                new AsyncHttpResponseHandler() {
                    private BaseBean mBaseBean;
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        if (mBaseBean == null) {
                            mBaseBean = new BaseBean();
                        }
                        if (mBasesControl != null) {
                            mBasesControl.doResult(mBaseBean);
                        }
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        LogUtils.e("=================", statusCode + "mBeanClass:" + json);
                        try {
                            mBaseBean = JsonUtils.getParseInstance().onGetObject(json, mBeanClass);
                        }catch (Exception e){
                             LogUtils.e("Exception===",e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        DialLogUtils.closeDialog();
                    }
                }
        );
    }
}
