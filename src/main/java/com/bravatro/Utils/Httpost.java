/*
 * Fetches two timing values from the server and keeps them in a process-wide singleton: a photo
 * time (PotoTime) and a video time (VideoTime). requestUrl issues an asynchronous GET and,
 * depending on tag, stores one field taken from the first element of the response's returnDate
 * array. Until a matching response arrives, each field holds 0.
 */
package com.bravatro.Utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravatro.modle.HttpUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求拍照时间和断电插入时间
 */

public class Httpost {
    private Context context;
    private static Httpost instance;
    public int PictureTime;
    public int VideoTime;

    /**
     * The first call's context is kept; later calls ignore their argument.
     */
    public static Httpost getInstance(Context mcontext) {
        if (instance == null) {
            instance = new Httpost(mcontext);
        }
        return instance;
    }

    public Httpost(Context con) {
        this.context = con;
    }

    public void requestUrl(String URL, final int tag) {
        HttpUtils.getInstance(context).get(context, URL, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.e("==========获取拍照时间", new String(responseBody));
                    JSONArray array = new JSONObject(new String(responseBody)).getJSONArray("returnDate");
                    // Tag 1 stores PotoTime as received; tag 2 stores VideoTime times 60, so 5
                    // becomes 300; any other tag stores nothing. Bad JSON, a missing key or an
                    // empty array raises JSONException, which is only printed and leaves the field
                    // unchanged.
                    if (tag == 1) {
                        setPhotoTime(array.getJSONObject(0).getInt("PotoTime"));
                        LogUtils.e("==========获取拍照时间", array.getJSONObject(0).getInt("PotoTime") + "==");
                    }
                    if (tag == 2) {
                        setVideoTime(array.getJSONObject(0).getInt("VideoTime") * 60);
                        LogUtils.e("==========获取断电插入时间", array.getJSONObject(0).getInt("VideoTime") * 60 + "==");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request leaves both stored times at their previous values.
                LogUtils.e("网络请求 异常 ：未知原因", "====");
            }
        });
    }

    /**
     * Returns the value it has just stored.
     */
    public int setPhotoTime(int time) {
        PictureTime = time;
        return PictureTime;
    }

    public int getVideoTime() {
        return VideoTime;
    }

    public void setVideoTime(int videoTime) {
        VideoTime = videoTime;
    }
}
