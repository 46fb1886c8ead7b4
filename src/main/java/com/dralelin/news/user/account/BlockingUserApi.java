/*
 * Sends account requests and returns parsed model objects to the caller. Every method reads the
 * app code from NetworkUtils, builds RequestParams, resolves the endpoint from a string resource
 * through NetworkUtils2.buildUrl and hands the body to a model parser. The login variants share
 * loginRequest and send flat parameters by GET, while the update methods pack their data into one
 * JSON string under infoData and send it by POST. A JSONException never leaves a method; it
 * becomes a result object built from a fixed message.
 */
package com.dralelin.news.user.account;

import android.text.TextUtils;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.exception.HttpClient;
import com.dralelin.news.common.exception.RequestParams;
import com.dralelin.news.common.model.IdListResult;
import com.dralelin.news.common.model.LoginResult2;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.PasswordEncoder;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method waits for HttpClient.request to return the response string before parsing it.
 */
public class BlockingUserApi {

    /**
     * Needs no caller input; like every login it still sends the default user id read from
     * preferences.
     */
    public static LoginResult2 loginAsAnonymous() {
        // Login type 1 sends empty credentials and -1 as thirdLoginType.
        return loginRequest(1, "", "", -1, "", "", "");
    }

    /**
     * Only a JSONException becomes a failure result with a fixed message; an unchecked exception
     * from the request reaches the caller.
     */
    private static LoginResult2 loginRequest(int loginType, String userName, String password, int thirdLoginType, String thirdLoginId, String thirdNickName, String thirdImageUrl) {
        LoginResult2 loginResult2;
        try {
            // App code and default id are read again on every call and never cached here.
            String code = NetworkUtils.getAppCode(NewsApplication.getInstance());
            String defaultUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
            RequestParams params = new RequestParams();
            params.put("code", code);
            // loginType and thirdLoginType travel as decimal strings, so -1 is sent as "-1".
            params.put("loginType", String.valueOf(loginType));
            params.put("userName", userName);
            // The password is encoded even when empty, and the encoded form is what parseLogin
            // receives.
            String pwd = PasswordEncoder.encode(password);
            params.put("password", pwd);
            params.put("thirdLoginType", String.valueOf(thirdLoginType));
            params.put("thirdLoginId", thirdLoginId);
            params.put("thirdNickName", thirdNickName);
            params.put("thirdImageUrl", thirdImageUrl);
            // Sent on every login type, third-party ones included.
            params.put("defautUserId", defaultUserId);
            params.put("version", "3");
            String url = NetworkUtils2.buildUrl(new int[]{R.string.login_action});
            // Login goes as GET; updateSubscription and updateProfile use POST.
            String response = HttpClient.request(NewsApplication.getInstance(), url, "GET", params);
            Logger.info(response);
            // Besides the body, the parser receives the login type and the third-party type and id
            // exactly as they were sent.
            loginResult2 = LoginResult2.parseLogin(response, loginType, pwd, thirdLoginType,
                    thirdLoginId);
        } catch (JSONException e) {
            e.printStackTrace();
            loginResult2 = new LoginResult2("\u767b\u5f55\u5931\u8d25!");
        }
        return loginResult2;
    }

    /**
     * Login type 3: the user name and password slots stay empty, and the four third-party fields
     * come from the caller.
     */
    public static LoginResult2 thirdPartyLogin(int thirdLoginType, String thirdLoginId, String thirdNickName, String thirdImageUrl) {
        return loginRequest(3, "", "", thirdLoginType, thirdLoginId, thirdNickName, thirdImageUrl);
    }

    /**
     * Sends one entry whose targetUserId holds channelIds and whose type holds state. The user id
     * comes from UserSession.getUserId, so the default id is used when nobody is logged in.
     */
    public static IdListResult updateSubscription(String channelIds, int state) {
        IdListResult idListResult;
        try {
            String code = NetworkUtils.getAppCode(NewsApplication.getInstance());
            String userId = UserSession.getUserId(NewsApplication.getInstance());
            JSONObject jsonObject = new JSONObject();
            // channelIds goes in as one string and is not split into separate ids.
            jsonObject.put("targetUserId", channelIds);
            jsonObject.put("type", state);
            JSONArray array = new JSONArray();
            // put(0, …) fills index 0 of the new array, making a one-element list.
            array.put(0, jsonObject);

            JSONObject jsonMain = new JSONObject();
            jsonMain.put("userId", userId);
            jsonMain.put("targetUserList", array);

            RequestParams params = new RequestParams();
            params.put("code", code);
            // The JSON travels as a single string param next to the plain code param.
            params.put("infoData", jsonMain.toString());
            String url = NetworkUtils2.buildUrl(new int[]{R.string.sub_channel_action});
            String response = HttpClient.request(NewsApplication.getInstance(), url, "POST", params);
            Logger.info(response);
            // The body is parsed as it comes; no status check happens before
            // IdListResult.parseResult.
            idListResult = IdListResult.parseResult(response);
        } catch (JSONException e) {
            e.printStackTrace();
            idListResult = new IdListResult("\u8bf7\u6c42\u5931\u8d25!");
        }
        return idListResult;
    }

    /**
     * Without a logged-in id no request is made, and a result built from an empty string is
     * returned. Nickname, channels and head image are sent only when non-empty, so
     * updateInterestedChannels sends just the channel ids.
     */
    public static UserLoginResult updateProfile(String nickname, List<UserChannel> channels,
                                                String headUrl) {
        // Unlike updateSubscription, the stored id is read directly, so the default id is never
        // used here.
        String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
        UserLoginResult loginResult;
        if (TextUtils.isEmpty(userId)) {
            loginResult = new UserLoginResult("");
        } else {
            try {
                RequestParams params;
                JSONArray channelArray = new JSONArray();
                // A null or empty list leaves channelArray empty, and the same test below keeps
                // interestedChannel out of infoData.
                if (channels != null && channels.size() > 0) {
                    for (int i = 0; i < channels.size(); i++) {
                        // Only channel ids go out, in list order; duplicates are sent as they are.
                        channelArray.put(channels.get(i).getChannelId());
                    }
                }
                params = new RequestParams();
                String code = NetworkUtils.getAppCode(NewsApplication.getInstance());
                params.put("code", code);
                // version is fixed at "3", as in loginRequest.
                params.put("version", "3");
                JSONObject infoJson = new JSONObject();
                infoJson.put("userId", userId);
                // A null or empty nickname is left out of infoData rather than sent blank.
                if (!TextUtils.isEmpty(nickname)) {
                    infoJson.put("nickname", nickname);
                }
                if (channels != null && channels.size() > 0) {
                    infoJson.put("interestedChannel", channelArray);
                }
                params.put("infoData", infoJson.toString());
                if (!TextUtils.isEmpty(headUrl)) {
                    // headImg is a separate request param outside infoData, unlike the nickname
                    // and channels.
                    params.put("headImg", headUrl);
                }

                // The raw arguments, nulls included, are handed to parseLogin along with the
                // response.
                Map<String, Object> data = new HashMap<>();
                data.put("userId", userId);
                data.put("nickname", nickname);
                data.put("headImg", headUrl);
                data.put("channelList", channels);

                String url = NetworkUtils2.buildUrl(new int[]{R.string.full_user_info});
                String response = HttpClient.request(NewsApplication.getInstance(), url, "POST", params);
                Logger.info(response);
                loginResult = UserLoginResult.parseLogin(response, data);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error yields the same empty-string result as the no-user branch above.
                loginResult = new UserLoginResult("");
            }
        }
        return loginResult;
    }

    /**
     * With a null or empty list, infoData carries userId alone.
     */
    public static UserLoginResult updateInterestedChannels(List<UserChannel> channels) {
        return updateProfile("", channels, "");
    }
}
