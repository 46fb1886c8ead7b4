package com.dralelin.news.network;

import android.os.Looper;

import com.b.a.a.ab;
import com.dralelin.news.common.event.SignatureResponse;
import com.dralelin.news.common.util.NetworkUtils2;

import org.apache.http.Header;
import org.json.JSONObject;

import a.a.a.c;

/**
 * Posts a SignatureResponse on c.a().d on every outcome: success carries the signature the server
 * stored, a failure or an unreadable reply carries false.
 */
class SignatureResponseHandler extends ab {
    final NewsApi owner;
    final String signature;

    SignatureResponseHandler(NewsApi relatedNewsApi, Looper looper, String signature) {
        super(looper);
        this.owner = relatedNewsApi;
        this.signature = signature;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            boolean success = NetworkUtils2.getSuccessValue().equals(json.optString(NetworkUtils2.getMsgKey()));
            c.a().d(new SignatureResponse(success, json.optString("signature", signature)));
        } catch (Exception e) {
            c.a().d(new SignatureResponse(false, signature));
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseBody, Throwable error) {
        c.a().d(new SignatureResponse(false, signature));
    }
}
