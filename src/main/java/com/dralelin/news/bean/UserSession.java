/*
 * Keeps the current user's type and id in one lazily created shared instance; they stay 0 and null
 * until their setters run, and getInstance uses no locking.
 */
package com.dralelin.news.bean;

import java.io.Serializable;

public class UserSession implements Serializable {
	
	static UserSession instance;
	
	private int userType;
	private String userId;

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession(); 
		}
		return instance;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId(){
		return userId;
	}
	
	public int getUserType(){
		return userType;
	}

}
