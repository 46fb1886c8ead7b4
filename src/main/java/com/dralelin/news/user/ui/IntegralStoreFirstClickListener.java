/*
 * Relays each click on its views to the integral store details screen's own onClick with the
 * clicked view, so the click handling stays in that one method.
 */
package com.dralelin.news.user.ui;

import android.view.View;

final class IntegralStoreFirstClickListener implements View.OnClickListener{
		
		final IntegralStoreDetails details;

		IntegralStoreFirstClickListener(IntegralStoreDetails details)
		{
		    this.details=details;
		}
		@Override
        public void onClick(View v) {
            details.onClick(v);
        }
        
	}
