/*
 * Generic success and data carrier whose fields default to failure: success false, a fixed failure
 * message, and needLogin, needRefresh and offline all false. Each constructor sets only the fields
 * it names, so for example GenericResult(true, data) keeps the default message.
 */
package com.dralelin.news.common.model;

import java.io.Serializable;

public class GenericResult implements Serializable {
    private boolean success=false;
    private String message="操作失败";
    private Object data;
    private String extra;
    private String key;
    private boolean needLogin = false;
    private boolean needRefresh =false;
    private boolean offline=false;

    public GenericResult(){
    }

    public GenericResult(String message){
        this.message=message;
    }

    public GenericResult(String key,String message){
        this.key=key;
        this.message=message;
    }

    public GenericResult(boolean success){
        this.success=success;
    }

    public GenericResult(boolean success,Object data){
        this.success=success;
        this.data=data;
    }

    public Object getData(){
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
