/* Stand-in for Umeng push (com.umeng.message.entity.UMessage): a message is JSON whose "body"
 * object holds title, text and ticker. */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String ticker;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
    }
}
