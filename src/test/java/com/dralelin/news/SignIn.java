/*
 * Logs a user in through the app's own request path and blocks until both the stored session id
 * and the application's current user show that login.
 */
package com.dralelin.news;

import android.os.Handler;
import android.os.Looper;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import org.robolectric.RuntimeEnvironment;

/** Logs a seed user in the way LoginActivity does (UserRequester.loginByAccount; the reply stores the session). */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String phone, final String userId) throws Exception {
        // The login goes over HTTP, so the server has to be listening before the request is sent.
        StandInServer.start();
        new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .loginByAccount(phone, "123456");
        Wait.until(() -> userId.equals(UserSession.getUserId(RuntimeEnvironment.getApplication()))
                && NewsApplication.getInstance().getCurrentUser() != null);
    }
}
