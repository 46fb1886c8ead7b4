package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Looper;

import com.dralelin.news.StandInServer;
import com.dralelin.news.Wait;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import org.robolectric.RuntimeEnvironment;

/** Logs a seed user in the way LoginActivity does (UserRequester.loginByAccount; the reply stores the session). */
final class SignIn {

    private SignIn() {
    }

    static void as(String phone, final String userId) throws Exception {
        StandInServer.start();
        new UserRequester(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .loginByAccount(phone, "123456");
        Wait.until(() -> userId.equals(UserSession.getUserId(RuntimeEnvironment.getApplication()))
                && NewsApplication.getInstance().getCurrentUser() != null);
    }
}
