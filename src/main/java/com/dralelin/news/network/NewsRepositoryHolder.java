/*
 * Holds the single NewsApi, created when this class is first initialised.
 */
package com.dralelin.news.network;

class NewsRepositoryHolder {
    static final NewsApi instance = new NewsApi();
}
