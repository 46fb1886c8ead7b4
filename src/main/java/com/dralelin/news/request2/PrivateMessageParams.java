/*
 * Holds a private message's content, sender and receiver ids, and copies the three values
 * unchanged onto a new u.
 */
package com.dralelin.news.request2;

import com.b.a.a.u;

import java.io.Serializable;

public class PrivateMessageParams  implements Serializable{
    private String content;
    private String userId;
    private String receiveUserId;

    public u toParams() {
        u p = new u();
        p.put("content", content);
        p.put("receiveUserId", receiveUserId);
        p.put("userId", userId);
        return p;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
