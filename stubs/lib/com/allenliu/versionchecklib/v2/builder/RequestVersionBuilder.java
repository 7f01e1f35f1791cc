/* Stand-in for the allenliu version checker (versionchecklib 2.0.x): the version request; fetch()
 * posts the params form-encoded and returns the reply body. */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestVersionBuilder {
    private String url;
    private HttpRequestMethod method = HttpRequestMethod.POST;
    private HttpParams params = new HttpParams();

    public RequestVersionBuilder setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod method) {
        this.method = method;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(this, listener);
    }

    /** Runs on a background thread. */
    String fetch() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
