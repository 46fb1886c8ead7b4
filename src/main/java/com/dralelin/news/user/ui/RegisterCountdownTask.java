/*
 * Timer tick for the register screen that decrements countdownSeconds and posts what 8 through
 * sendHandlerMessage. In RegisterHandler, what 8 calls updateCountdown. The decrement runs on the
 * Timer's thread, not the main thread.
 */
package com.dralelin.news.user.ui;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
		final RegisterActivity activity;
		RegisterCountdownTask(RegisterActivity activity)
		{
		    this.activity=activity;
		}
        @Override
        public void run() {
        	activity.countdownSeconds--;
        	activity.sendHandlerMessage(8, 0, 0, null);
        }
    }
