/*
 * Holds one shared UploadClient, created when this class is first loaded.
 */
package com.dralelin.news.network;

class ApiHolder {
    static final UploadClient instance = new UploadClient();
}
