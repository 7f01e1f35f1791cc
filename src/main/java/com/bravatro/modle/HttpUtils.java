/*
 * Wraps one shared AsyncHttpClient behind a lazily created singleton and forwards POST and GET
 * calls to it unchanged.
 */
package com.bravatro.modle;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {
    private Context mContext;
    private AsyncHttpClient httpClient;
    private static HttpUtils instance;

    /**
     * Not synchronized. The Context from the first call is the one kept; later arguments are
     * ignored once the instance exists.
     */
    public static HttpUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new HttpUtils(mContext);
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public HttpUtils(Context context) {
        mContext = context;
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(10);
    }


    //通过post 访问
    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler res) {
        // Each call passes its own context to the client, not the context stored at construction.
        httpClient.post(context, url, params, res);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler res) {
        httpClient.get(context,url,params,res);
    }
}
