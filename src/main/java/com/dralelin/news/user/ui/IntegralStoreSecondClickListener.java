/*
 * Sends each click on its views to the integral store details screen's onClick, the same target
 * the first click listener uses, so both routes share one handler.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class IntegralStoreSecondClickListener implements View.OnClickListener{
		
		final IntegralStoreDetails details;

		IntegralStoreSecondClickListener(IntegralStoreDetails details)
		{
		    this.details=details;
		}
		@Override
        public void onClick(View v) {
            details.onClick(v);
        }
        
	}
