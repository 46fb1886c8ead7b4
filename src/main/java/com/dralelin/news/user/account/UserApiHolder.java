/*
 * Holds the single UserApi, created when this class is first initialised.
 */
package com.dralelin.news.user.account;

class UserApiHolder {

	static final UserApi instance = new UserApi();
}
