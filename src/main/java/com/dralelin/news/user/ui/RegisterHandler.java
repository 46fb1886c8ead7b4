/*
 * Main-thread dispatcher for the register activity, keyed by msg.what. Codes 5, 6, 7, 8 and 14
 * each go to one activity method, and unknown codes are ignored. The activity is held weakly, so a
 * message arriving after it has been collected is dropped.
 */
package com.dralelin.news.user.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.common.model.RegisterResult;
import com.dralelin.news.common.model.UserInfo2;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding the activity alive. Because the type
         * is raw, get() needs the cast below.
         */
        private final WeakReference activityRef;

        public RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                RegisterActivity activity = (RegisterActivity)activityRef.get();
                // This runs for every message that gets past the null check, including countdown
                // ticks (what 8) and unmatched codes, so the dialog is dismissed on each tick.
                activity.progressDialog.dismiss();
                // Each typed local stays null unless obj is non-null, so the activity methods
                // below can receive null and must handle it. A non-null obj of the wrong type
                // throws ClassCastException at its cast.
                LoginResult sendCodeResult=null;
                RegisterResult result = null;
                UserInfo2 userinfo=null;
                switch (msg.what) {
                    case 5:
                    	result=msg.obj != null ? (RegisterResult)msg.obj : result;
                        activity.showErrorMessage(result);
                        break;
                    // What 6 and 14 both carry a LoginResult; 6 goes to handleSendCodeResult, 14 to the
                    // failure handler.
                    case 6:
                    	sendCodeResult=msg.obj != null ? (LoginResult)msg.obj : sendCodeResult;
                    	activity.handleSendCodeResult(sendCodeResult);
                        break;
                    case 7:
                    	userinfo=msg.obj != null ? (UserInfo2)msg.obj : userinfo;
                        // handleRegisterResult also receives the whole message, not just obj.
                        activity.handleRegisterResult(userinfo,msg);
                        break;
                    case 8:
                        activity.updateCountdown();
                        break;
                    case 14:
                    	sendCodeResult=msg.obj != null ? (LoginResult)msg.obj : sendCodeResult;
                        activity.handleSendCodeFailure(sendCodeResult);
                        break;
                    default: break;
                }
            }
        }
    }
