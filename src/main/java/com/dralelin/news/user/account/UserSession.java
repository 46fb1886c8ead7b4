/*
 * Static helpers that keep the user consistent across three places: the current user held by
 * NewsApplication, the user ids kept in SettingsPrefs, and the user and channel tables behind
 * UserDao, UserChannelDao and ChannelDao. An empty stored user id means nobody is logged in, and
 * getUserId and getOrCreateUser then fall back to the default user id. Account helpers write the
 * id to prefs before inserting the row. Profile updates patch the in-memory user before
 * persisting. Channel helpers copy or rebuild UserChannel rows when the session moves between the
 * default user and a real one.
 */
package com.dralelin.news.user.account;

import android.content.Context;
import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.database.UserDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class UserSession {

    /**
     * With readFromDB true, the given user replaces the in-memory one. Otherwise an existing
     * current user takes only the nickname and user type from it and keeps its own head URL and
     * channel type. The id always goes to prefs, and the result is what UserDao.updateUser
     * returns; null input returns false with nothing changed.
     */
    public static boolean setUser(Context context, UserInfo2 user, boolean readFromDB) {
        if (user == null)
            return false;

        UserDao dao;
        if (readFromDB) {
            NewsApplication.getInstance().setCurrentUser(user);
        } else {
            UserInfo2 rawUser = NewsApplication.getInstance().getCurrentUser();
            if (null == rawUser) {
                NewsApplication.getInstance().setCurrentUser(user);
            } else {
                rawUser.setNickname(user.getNickname());
                rawUser.setHeadUrl(rawUser.getHeadUrl());
                rawUser.setChannelType(rawUser.getChannelType());
                rawUser.setUserType(user.getUserType());
                NewsApplication.getInstance().setCurrentUser(rawUser);
            }
        }

        // save current user id
        SettingsPrefs.setUserId(context, user.getUserId());

        dao = new UserDao(context);

        return dao.updateUser(user, readFromDB);
    }

    /**
     * Copies nickname, head URL, channel type and level onto the existing current user, leaving
     * its other fields alone, or installs the given user if none is held. The row is then written
     * through updateUserInfo.
     */
    public static boolean updateUser(Context context, UserInfo2 user) {
        if (user == null)
            return false;

        if (null == NewsApplication.getInstance().getCurrentUser())
            NewsApplication.getInstance().setCurrentUser(user);
        else {
            NewsApplication.getInstance().getCurrentUser().setNickname(user.getNickname());
            NewsApplication.getInstance().getCurrentUser().setHeadUrl(user.getHeadUrl());
            NewsApplication.getInstance().getCurrentUser().setChannelType(user.getChannelType());
            NewsApplication.getInstance().getCurrentUser().setLevel(user.getLevel());
        }

        return new UserDao(context).updateUserInfo(user);

    }

    /**
     * Both branches return the stored value, so the result is exactly SettingsPrefs.getUserType.
     */
    public static int getUserType(Context context) {
        int userType = SettingsPrefs.getUserType(context);

        if (0 == userType)
            return 0;
        else
            return userType;
    }

    public static UserInfo2 load(Context context, String userId) {
        UserInfo2 user = new UserDao(context).getLoginUser(userId);
        return user;
    }

    /**
     * Whatever UserDao.getPassword returns for the id is put into the phone field of the given
     * user, and, if non-empty, of the current user. With a current user present, only a non-empty
     * nickname, head URL or subscription list is copied over, so blank input never erases held
     * values.
     */
    public static boolean saveUser(Context context, UserInfo2 user) {
        if (user == null)
            return false;

        UserDao dao = new UserDao(context);
        String password = dao.getPassword(user.getUserId());
        user.setPhone(password);

        if (null == NewsApplication.getInstance().getCurrentUser())
            NewsApplication.getInstance().setCurrentUser(user);
        else {
            if (!TextUtils.isEmpty(user.getNickname()))
                NewsApplication.getInstance().getCurrentUser().setNickname(user.getNickname());
            if (!TextUtils.isEmpty(user.getHeadUrl()))
                NewsApplication.getInstance().getCurrentUser().setHeadUrl(user.getHeadUrl());
            if (user.getSubscribeChannels() != null && user.getSubscribeChannels().size() > 0)
                NewsApplication.getInstance().getCurrentUser().setSubscribeChannels(user.getSubscribeChannels());
            if (!TextUtils.isEmpty(password))
                NewsApplication.getInstance().getCurrentUser().setPhone(password);
        }

        return dao.updateUserProfile(user);
    }

    /**
     * The given user replaces the current one outright and its id becomes the prefs user id. Its
     * subscription ids are then synced into the channel table, and the row is saved with
     * updateUser(user, true).
     */
    public static boolean saveUserWithSync(Context context, UserInfo2 user) {
        if (user == null)
            return false;

        UserDao dao = new UserDao(context);
        String password = dao.getPassword(user.getUserId());
        user.setPhone(password);
        NewsApplication.getInstance().setCurrentUser(user);
        SettingsPrefs.setUserId(context, user.getUserId());

        // need to sync channel states
        syncSubscriptions(context, user.getUserId(), user.getSubscribeChannels());

        return dao.updateUser(user, true);
    }

    /**
     * Clears the prefs user id and the id NewsDao saves, then drops the current user. Afterwards
     * getUserId falls back to the default id and getUser returns null.
     */
    public static void logout(Context context) {
        // remove current user id and clear user info
        SettingsPrefs.setUserId(context, "");
        // clear news info
        NewsDao dao = new NewsDao(context);
        dao.saveUserId("");

        NewsApplication.getInstance().setCurrentUser(null);
    }

    public static String getUserId(Context context) {
        String userId = SettingsPrefs.getUserId(context);
        if (TextUtils.isEmpty(userId)) {
            userId = SettingsPrefs.getDefaultUserId(context);
        }
        return userId;
    }

    /** The list's update key word is the session user's id. */
    public static String getUpdateKeyWord(Context context) {
        return getUserId(context);
    }

    /**
     * Never returns null. A stored id yields the cached current user; otherwise the stored row
     * with its channel list filled in, or else a bare user with just the id, and that result is
     * cached. With no stored id, it returns a fresh default-id user that is not cached.
     */
    public static UserInfo2 getOrCreateUser(Context context) {
        UserInfo2 user = null;
        int channelType = 0;
        String userId = SettingsPrefs.getUserId(context);

        if (!TextUtils.isEmpty(userId)) {
            user = NewsApplication.getInstance().getCurrentUser();
            if (user == null) {
                user = new UserDao(context).getLoginUser(userId);
                if (user == null) {
                    // regard as anonymous
                    user = new UserInfo2();
                    user.setUserId(userId);
                } else {
                    channelType = user.getChannelType();
                    // prepare user's subscribe channels
                    List<ChannelInfo> channels = java.util.Collections.singletonList(new ChannelDao(context).getChannel(channelType));
                    user.setSubscribeChannels(channels);
                }

                NewsApplication.getInstance().setCurrentUser(user);
            }
        } else {
            String defaultUserId = SettingsPrefs.getDefaultUserId(context);
            user = new UserInfo2();
            user.setUserId(defaultUserId);
        }

        return user;
    }

    /**
     * Same lookup as getOrCreateUser, but it returns null when no user id is stored.
     */
    public static UserInfo2 getUser(Context context) {
        UserInfo2 user = null;
        int channelType = 0;
        String userId = SettingsPrefs.getUserId(context);

        if (!TextUtils.isEmpty(userId)) {
            user = NewsApplication.getInstance().getCurrentUser();
            if (user == null) {
                user = new UserDao(context).getLoginUser(userId);
                if (user == null) {
                    // regard as anonymous
                    user = new UserInfo2();
                    user.setUserId(userId);
                } else {
                    channelType = user.getChannelType();
                    // prepare user's subscribe channels
                    List<ChannelInfo> channels = java.util.Collections.singletonList(new ChannelDao(context).getChannel(channelType));
                    user.setSubscribeChannels(channels);
                }

                NewsApplication.getInstance().setCurrentUser(user);
            }
        }

        return user;
    }

    /**
     * Relabels the default user's stored rows with the signed-in id, changing those UserChannel
     * objects in place, and returns them. A state-1 row is added for each subscription id not
     * already among them. For example, stored [1, 4] and subscriptions ["4", "9"] give [1, 4, 9].
     * When the default user has no rows, the subscriptions are ignored and an empty list comes
     * back. Ids are parsed with Integer.valueOf, so a non-numeric string throws
     * NumberFormatException.
     */
    public static List mergeSubscriptions(Context context, List<String> subscriptions) {
        String userId = SettingsPrefs.getUserId(context);
        UserChannelDao dao = new UserChannelDao(context);
        List<UserChannel> sqliteChannels = dao.getUserChannels(SettingsPrefs.getDefaultUserId(context));
        List<UserChannel> mergeChannels = new ArrayList<UserChannel>();
        UserChannel uc;
        if (null != sqliteChannels && sqliteChannels.size() > 0) {
            for (int i = 0; i < sqliteChannels.size(); i++) {
                uc = sqliteChannels.get(i);
                if (uc != null) {
                    uc.setUserId(userId);
                    mergeChannels.add(uc);
                }
            }
        }

        if (subscriptions == null || subscriptions.size() <= 0)
            return mergeChannels;

        if (null != sqliteChannels && sqliteChannels.size() > 0) {
            boolean exists = false;
            int id;
            for (int i = 0; i < subscriptions.size(); i++) {
                id = Integer.valueOf(subscriptions.get(i));
                exists = false;
                for (int j = 0; j < sqliteChannels.size(); j++) {
                    if (id == sqliteChannels.get(j).getChannelId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    uc = new UserChannel(userId, id, 1);
                    mergeChannels.add(uc);
                }
            }
        }

        return mergeChannels;
    }

    /**
     * Type 4 sends the id to the default-user slot in prefs rather than the login id, with an
     * empty password.
     */
    public static boolean loginByAccount(Context context, String userId) {
        return saveAccount(context, userId, 4, "");
    }

    /**
     * Type 5 makes the id the signed-in user id; thirdLoginId lands in the phone field and the
     * type argument in the head URL field.
     */
    public static boolean saveThirdPartyAccount(Context context, String userId, String thirdLoginId, String type) {
        return saveAccountWithInfo(context, userId, 5, thirdLoginId, type);
    }

    /**
     * Replaces the signed-in user's rows: old rows are deleted first, so a null or empty list
     * leaves none. Nothing happens when no user id is stored.
     */
    public static void uploadSubscriptions(Context context, List<UserChannel> subscriptions) {
        String userId = SettingsPrefs.getUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            UserChannelDao dao = new UserChannelDao(context);
            dao.deleteUserChannels(userId);

            if (null == subscriptions || subscriptions.size() <= 0)
                return;

            UserChannel uc;
            for (int i = 0; i < subscriptions.size(); i++) {
                uc = subscriptions.get(i);
                dao.addUserChannel(userId, uc.getChannelId(), uc.getChannelState());
            }
        }
    }

    /**
     * For the default user id, rows stored under an empty user id are moved to it and the
     * subscriptions argument is not used. Otherwise, only while the login-activity flag is set,
     * the user's rows are replaced by one state-0 row per subscription; each element is cast to
     * String and parsed. The flag is then cleared, so a repeat call changes nothing.
     */
    public static void syncSubscriptions(Context context, String userId, List subscriptions) {
        if (!TextUtils.isEmpty(userId)) {
            String defaultUserId = SettingsPrefs.getDefaultUserId(context);
            if (!TextUtils.isEmpty(defaultUserId) && userId.equals(defaultUserId)) {
                // move the channels stored without a user id to the default user
                UserChannelDao userChannelDao = new UserChannelDao(context);
                List<UserChannel> userChannels = userChannelDao.getUserChannels("");
                // The rows are read before the delete so they can be saved again under the default
                // id.
                userChannelDao.deleteUserChannels("");

                if (userChannels != null && userChannels.size() > 0) {
                    for (UserChannel channel : userChannels) {
                        channel.setUserId(userId);
                    }

                    userChannelDao.saveUserChannels(userChannels);
                }
                return;
            }
        }

        if (!TextUtils.isEmpty(userId) && SettingsPrefs.isLoginFromLoginActivity(context)) {
            // delete origin user channels corresponding to userId
            UserChannelDao userChannelDao = new UserChannelDao(context);
            userChannelDao.deleteUserChannels(userId);

            // if subscriptions are not null, then insert new user
            // channels
            if (subscriptions != null && subscriptions.size() > 0) {
                for (int i = 0; i < subscriptions.size(); i++) {
                    userChannelDao.addUserChannel(userId, Integer.valueOf((String) subscriptions.get(i)), 0);
                }
            }
            SettingsPrefs.setLoginFromLoginActivity(context, false);
        }
    }

    /**
     * Type 4 stores the id as the default user id, and any other type as the signed-in id. An
     * empty id returns false before prefs are touched.
     */
    private static boolean saveAccountWithInfo(Context context, String userId, int type, String thirdLoginId,
                                               String imageUrl) {
        if (TextUtils.isEmpty(userId))
            return false;

        // save current user ID to SharedPreferences
        if (type == 4)
            SettingsPrefs.setDefaultUserId(context, userId);
        else
            SettingsPrefs.setUserId(context, userId);

        UserDao dao = new UserDao(context);
        UserInfo2 ui = new UserInfo2();
        ui.setUserId(userId);
        ui.setUserType(type);
        ui.setPhone(thirdLoginId);
        ui.setHeadUrl(imageUrl);
        return dao.insertUser(ui);
    }

    /**
     * The prefs id is written before addUser runs, so it stays set even when the insert returns
     * false.
     */
    private static boolean saveAccount(Context context, String userId, int type, String password) {
        if (TextUtils.isEmpty(userId))
            return false;

        // save current user ID to SharedPreferences
        if (type == 4)
            SettingsPrefs.setDefaultUserId(context, userId);
        else
            SettingsPrefs.setUserId(context, userId);

        return new UserDao(context).addUser(userId, type, password);
    }

    /**
     * An empty nickname returns false and changes nothing. Otherwise the nickname goes onto the
     * current user, or onto a new current user with the given id, before the row is updated.
     */
    public static boolean updateAccount(Context context, String userId, String nickname) {
        if (TextUtils.isEmpty(nickname))
            return false;

        UserInfo2 user = NewsApplication.getInstance().getCurrentUser();
        if (user != null) {
            user.setNickname(nickname);
            NewsApplication.getInstance().setCurrentUser(user);
        } else {
            UserInfo2 newUser = new UserInfo2();
            newUser.setUserId(userId);
            newUser.setNickname(nickname);
            NewsApplication.getInstance().setCurrentUser(newUser);
        }

        return new UserDao(context).updateNickname(userId, nickname);
    }

    // copies the default user's channels to the logged-in user; channels found in the
    // locally selected channels get state 1, the others state 0
    public static void syncChannelStates(Context context) {
        String defaultUserId = SettingsPrefs.getDefaultUserId(context);
        String userId = SettingsPrefs.getUserId(context);
        // Nothing is copied unless both a default id and a signed-in id are stored.
        if (!TextUtils.isEmpty(defaultUserId) && !TextUtils.isEmpty(userId)) {
            UserChannelDao dao = new UserChannelDao(context);
            // When getDefaultChannels returns nothing, every default-user row is still copied,
            // each with state 0.
            List<ChannelInfo> selectedChannels = new ChannelDao(context).getDefaultChannels();
            List<UserChannel> defaultChannels = dao.getUserChannels(defaultUserId);
            if (selectedChannels != null && selectedChannels.size() > 0) {
                if (defaultChannels != null && defaultChannels.size() > 0) {
                    for (int i = 0; i < defaultChannels.size(); i++) {
                        UserChannel uc = defaultChannels.get(i);
                        if (uc != null) {
                            boolean selected = false;
                            for (int j = 0; j < selectedChannels.size(); j++) {
                                ChannelInfo channel = selectedChannels.get(j);
                                // Matching compares the row's channel id with the channel type;
                                // for example, row 7 gets state 1 when some selected ChannelInfo
                                // has type 7.
                                if (channel != null && uc.getChannelId() == channel.getChannelType()) {
                                    selected = true;
                                    break;
                                }
                            }
                            dao.addUserChannel(userId, uc.getChannelId(), selected ? 1 : 0);
                        }
                    }
                }
            } else if (defaultChannels != null && defaultChannels.size() > 0) {
                for (int i = 0; i < defaultChannels.size(); i++) {
                    UserChannel uc = defaultChannels.get(i);
                    if (uc != null) {
                        dao.addUserChannel(userId, uc.getChannelId(), 0);
                    }
                }
            }
        }
    }

}
