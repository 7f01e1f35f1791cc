/*
 * String helpers for building request text. One URL-encodes a string character by character,
 * leaving ':' and '/' as they are. The other splits a '|'-delimited string into a list.
 */
package com.bravatro.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络工具类
 */

public class NetWorkChanges {

    /**
     * 将字符串中除 ':' 和 '/' 以外的字符按 utf-8 进行 URL 编码
     * @param str
     * @return
     */
    public static String utf8Togb2312(String str){
        String data = "";
        try {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if ("".getBytes().length + c > 1 && c != ':' && c != '/') {
                    // Each character is encoded on its own, so a space becomes "+" and a character
                    // that takes several UTF-8 bytes becomes several %XX triplets.
                    data = data + URLEncoder.encode("" + c, "utf-8");
                } else {
                    data = data + c;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }finally{
            // Prints the result even when encoding fails; in that case data holds only what was
            // built before the exception.
            System.out.println(data);
        }
        return data;
    }

    public static List<String> fengezifu(String data){
        // The bar is escaped because split takes a regex, where a bare '|' means alternation.
        // Trailing empty parts are dropped, so "a|b||" gives [a, b], while "" gives a list holding
        // one empty string.
        String []sArray1=data.split ("\\|");
        List<String> ls=new ArrayList<String>();
        for(String ss:sArray1){
            ls.add(ss);
        }
        return ls;
    }


}
