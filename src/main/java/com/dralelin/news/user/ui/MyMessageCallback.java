/*
 * Maps a menu choice from the message adapter to a message activity method. Type 0 calls
 * copyComment, 1 calls showCommentInput, which is the only one that also receives replyPos, and 2
 * calls shareComment. Any other type is ignored.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.user.adapter.MessageMenuCallback;

class MyMessageCallback implements MessageMenuCallback {
		
		final MyMessageActivity activity;
		
		MyMessageCallback(MyMessageActivity activity) {
			this.activity=activity;
		}
		
        @Override
         public void onMenuItemSelected(int type, int newsPos, int commentPos,
                                        int replyPos) {
            switch (type) {
                case 0:
                    activity.copyComment(newsPos, commentPos);
                    break;
                case 1:
                    activity.showCommentInput(newsPos, commentPos, replyPos);
                    break;
                case 2:
                    activity.shareComment(newsPos, commentPos);
                    break;
                default: break;
            }
        }
    }
