/*
 * Holds two users' ids and names read from a JSON object, with missing keys as empty strings. The
 * alias getters treat user B as the followed user and user A as the follower.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserPair implements Serializable {

    private String userIdA;
    private String userNameA;
    private String userIdB;
    private String userNameB;

    public UserPair(JSONObject object){

        // optString never throws on a missing key, so a partial object still builds a pair.
        userIdA = object.optString("userIdA");
        userNameA = object.optString("userNameA");
        userIdB = object.optString("userIdB");
        userNameB = object.optString("userNameB");
    }

    public String getUserNameA() {
        return userNameA;
    }

    public String getUserIdB() {
        return userIdB;
    }

    public String getUserNameB() {
        return userNameB;
    }

    // The forms in which other classes call the members above.

    public String getFollowedNickname() {
        return getUserNameB();
    }

    public String getFollowedUserId() {
        return getUserIdB();
    }

    public String getFollowerNickname() {
        return getUserNameA();
    }
}
