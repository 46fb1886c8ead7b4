/*
 * Process-wide holder for a name and an index; getInstance creates the instance on the first call
 * and returns that same object afterwards.
 */
package com.dralelin.news.request2;

import java.io.Serializable;

public class SessionState implements Serializable{
	
	static SessionState instance;

	
	private String name;
	private int index;
	
	public static SessionState getInstance() {
		if(instance == null )
			instance = new SessionState(); 
		return instance;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name ;
	}
	
	public int getIndex() {
		return index ;
	}
}
