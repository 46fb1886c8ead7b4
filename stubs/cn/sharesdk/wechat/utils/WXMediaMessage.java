/*
 * Stand-in for WXMediaMessage of ShareSDK's WeChat support (cn.sharesdk.wechat.utils, not served): a
 * message WeChat hands to the app; nothing of it is read.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
