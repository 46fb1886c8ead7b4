/*
 * Gathers the app's server calls behind one object. Each request method looks up its endpoint from
 * a string resource through NetworkUtils2, builds a handler object that is passed the looper of a
 * shared background HandlerThread, and sends both through RequestHelper.get or RequestHelper.put.
 * Several methods first check a local source (FileCache2, ChannelDao, NewsDao or UserChannelDao).
 * When that source holds data and no refresh is asked for, they start a plain thread whose task
 * delivers the stored result instead of calling the server. Handlers and tasks receive this
 * instance, and the channelCache and newsStore fields stay null until some method creates them.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.b.a.a.u;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.database.ChannelDao;
import com.dralelin.news.common.database.NewsDao;
import com.dralelin.news.common.database.UserChannelDao;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.ShareRecord;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.NewsProgress;
import com.dralelin.news.common.model.OriginalNews;
import com.dralelin.news.common.model.ButtonClick;
import com.dralelin.news.common.model.ChannelVisit;
import com.dralelin.news.common.model.TimelineEntry;
import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.FileCache2;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.request2.SessionState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Callers reach the object through getInstance. The package-private constructor starts the
 * response thread, whose looper every handler below receives.
 */
public class NewsApi {
    /**
     * Although static, it is assigned and started in the constructor. It is null until the first
     * instance is built, and each new instance replaces it with a fresh thread.
     */
    private static HandlerThread responseThread;
    // 频道缓存表
    ChannelDao channelCache;
    // 用户频道表
    UserChannelDao newsStore;

    /**
     * The thread must be started here because HandlerThread.getLooper returns null for a thread
     * that has not started, and every request method hands that looper to its handler.
     */
    @SuppressWarnings("static-access")
    NewsApi() {
        this.responseThread = new HandlerThread("response_handler_thread");
        this.responseThread.start();
    }

    /**
     * Returns the instance held by NewsRepositoryHolder instead of building a new one, so all
     * callers share the same DAO fields and the same response thread.
     */
    public static NewsApi getInstance() {
        return NewsRepositoryHolder.instance;
    }

    /**
     * 解析频道列表
     *
     * @param jsonString 数据源
     */
    @SuppressWarnings("rawtypes")
    public static List parseChannels(String jsonString) {
        // Returns the parsed list only when the body's msg is "success" and it has a channels
        // array. An empty string, any other msg, a missing array or a JSON error (logged through
        // Logger) all give null.
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject != null && jsonObject.has("msg")) {
                    if (jsonObject.get("msg").equals("success") && jsonObject.has("channels")) {
                        List result = new ChannelInfo().parseList(jsonObject.getJSONArray("channels"));
                        new GenericResult(true, result).setExtra(jsonString);
                        return result;
                    }
                }
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return null;
    }

    /**
     * Flattens a list of NewsProgress groups into one list of TimelineEntry, pairing each
     * OriginalNews with its group's progress type and keeping group and item order. For example,
     * groups holding 3 and 2 news give 5 entries. A null input gives null, a group whose news list
     * is null adds nothing, and an element that is not a NewsProgress throws ClassCastException.
     */
    @SuppressWarnings("rawtypes")
    List flattenChannels(List channelList) {

        List result = null;

        if (channelList != null) {

            int count = channelList.size();
            NewsProgress newsProgress = null;
            result = new ArrayList();
            for (int index = 0; index < count; index++) {
                newsProgress = (NewsProgress) channelList.get(index);
                List entryList = newsProgress.getOriginalNews();

                if (entryList != null) {
                    int itemCount = entryList.size();
                    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                        TimelineEntry entry = new TimelineEntry(newsProgress.getProgressType(), (OriginalNews) entryList.get(itemIndex));
                        result.add(entry);
                    }
                }
            }

        }

        return result;
    }

    /**
     * Operation 1 saves a UserChannel built from originalId and channelType, and operation 2
     * deletes the matching row. Any other value only makes sure newsStore exists. The context is
     * used only when newsStore has not been created yet.
     */
    void updateRecord(int channelType, Context context, String originalId, int operation) {
        if (newsStore == null) {
            newsStore = new UserChannelDao(context);
        }
        UserChannel userChannel = new UserChannel(originalId, channelType, 0);
        if (operation == 1) {
            newsStore.saveUserChannel(userChannel);
        } else if (operation == 2) {
            newsStore.deleteUserChannel(originalId, channelType);
        }
    }

    /**
     * Sends the news search through CachedNewsResponseHandler. The channelType argument reaches
     * the handler unchanged and is kept apart from the request's own channelType entry, which may
     * be rewritten below.
     */
    void searchNews(Context context, u paramSearch, ResultCallback callback, boolean isNeedUpdate, String channelType) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_news_action});
        // A channelType of "0" is replaced in the request by the channel types string that
        // UserChannelDao holds for the request's userId. When called from loadChannelNews, the
        // handler still receives "0", because that copy was read before this rewrite.
        if (paramSearch.a("channelType").equals("0")) {
            String userId = paramSearch.a("userId").toString();
            UserChannelDao dao = new UserChannelDao(context);
            String data = dao.getChannelTypesString(userId);
            paramSearch.remove("channelType");
            paramSearch.put("channelType", data);
        }
        RequestHelper.get(context, url, paramSearch, new CachedNewsResponseHandler(this, NewsApi.responseThread.getLooper(), callback, isNeedUpdate, channelType));
    }

    /**
     * Fetches one news detail from the server. Its handler gets the originalId and the
     * SessionState instance, both taken before the request is sent.
     */
    private void findNews(Context context, u paramSearch, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.find_news_action});
        String originalId = paramSearch.a("originalId").toString();

        SessionState sessionState = SessionState.getInstance();
        ab responseHandler = new NewsDetailResponseHandler(this, NewsApi.responseThread.getLooper(), sessionState, callback, originalId);
        RequestHelper.get(context, url, paramSearch, responseHandler);
    }

    /**
     * Sent through RequestHelper.put. UnreadCountHandler gets the context and no ResultCallback,
     * so this method gives the caller nothing back directly.
     */
    public void loadMyMessages(Context context, u param) {

        String url = NetworkUtils2.getString(new int[]{R.string.search_myMessage_list});
        ab responseHandler = new UnreadCountHandler(this, NewsApi.responseThread.getLooper(), context);
        RequestHelper.put(context, url, param, responseHandler);
    }

    /**
     * channelType is read from params before sending so that TopNewsResponseHandler receives it
     * along with the callback.
     */
    public void loadIstopNews(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_istop_news_action});
        String channelType = params.a("channelType").toString();
        ab responseHandler = new TopNewsResponseHandler(this, responseThread.getLooper(), callback, channelType);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * Sent through RequestHelper.put. The handler is given actionType, subscribe, channelType and
     * the context, so the response is handled with the same values the caller used.
     */
    public void subscribeChannel(Context context, u params, ResultCallback callback, int actionType, int subscribe, String channelType) {
        String url = NetworkUtils2.getString(new int[]{R.string.sub_single_channel_action});
        ab responseHandler = new CollectActionHandler(this, responseThread.getLooper(), callback, actionType, context, channelType, subscribe);
        RequestHelper.put(context, url, params, responseHandler);
    }

    /**
     * Sent through RequestHelper.put. The handler receives the channelType with the callback.
     */
    public void loadCommentSum(Context context, u params, ResultCallback callback, String channelType) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_comment_sum_action});
        ab responseHandler = new CommentSumHandler(this, responseThread.getLooper(), callback, channelType);
        RequestHelper.put(context, url, params, responseHandler);
    }

    /**
     * The caller's subList and cacheKey travel with MsgResponseHandler, not with the request,
     * which carries only params.
     */
    public void loadSubChannels(Context context, u params, ResultCallback callback, List subList, String cacheKey) {
        String url = NetworkUtils2.getString(new int[]{R.string.sub_channel_action});
        ab responseHandler = new MsgResponseHandler(this, responseThread.getLooper(), callback, context, subList, cacheKey);
        RequestHelper.put(context, url, params, responseHandler);
    }

    /**
     * With group true, the handler is told type "0" whatever params hold. Otherwise it gets the
     * channelType from params, for example "7" for a single-channel check. Either way, the request
     * is sent with params unchanged.
     */
    public void checkUpdate(Context context, u params, ResultCallback callback, boolean group) {
        String type;
        String url = NetworkUtils2.getString(new int[]{R.string.check_update_action});
        ab responseHandler;
        if (group) {
            type = "0";
        } else {
            type = params.a("channelType").toString();
        }
        responseHandler = new NewsListHandler(this, responseThread.getLooper(), callback, type);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * Chooses between cache and network. When FileCache2 holds an object for channelType and
     * refresh is false, CacheFillTask runs on a new thread. Otherwise the search goes to the
     * server. With refresh true, the cache is never read here.
     */
    public void loadChannelNews(Context context, u param, ResultCallback callback, boolean refresh, boolean isNeedUpdate) {

        final String channelType = param.a("channelType").toString();
        if (FileCache2.hasCachedObject(channelType) && !refresh) {
            new Thread(new CacheFillTask(this, channelType, context, param, callback, isNeedUpdate)).start();
        } else {
            searchNews(context, param, callback, isNeedUpdate, channelType);
        }

    }


    public void loadSubShareInfo(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.subsharenewsinfo});
        ab responseHandler = new ShareCountHandler(this, responseThread.getLooper(), context, callback);
        RequestHelper.put(context, url, params, responseHandler);
    }


    /**
     * Only starts ListSaveTask on a new thread with the list, context, channelType and callback,
     * and returns at once.
     */
    public void loadNewsInBackground(Context context, ResultCallback callback, List newsList, String channelType) {
        new Thread(new ListSaveTask(this, newsList, context, channelType, callback)).start();
    }

    public void emptyStatistics(u params, Context context) {
    }

    /**
     * The ClearDataHandler is held as a loopj AsyncHttpResponseHandler and sent through
     * RequestHelper.put.
     */
    public void loadStatistics(u params, Context context, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.statistics_Channel});
        com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new ClearDataHandler(this, responseThread.getLooper(), context, callback);
        RequestHelper.put(context, url, params, responseHandler);
    }

    /**
     * Starts DataSaveThread only when pendingRecords has a positive count, so an empty batch
     * starts no thread.
     */
    public void uploadPendingRecords(ButtonClick pendingRecords, Context context) {
        if (pendingRecords.getCount() > 0) {
            (new DataSaveThread(this, context, pendingRecords)).start();
        }

    }

    /**
     * Unlike uploadPendingRecords, this starts CacheWriteThread on every call, with no count
     * check.
     */
    public void uploadRecords(ChannelVisit records, Context context) {
        (new CacheWriteThread(this, context, records)).start();
    }

    /**
     * Starts CacheReadThread on every call, with no check on the batch.
     */
    public void uploadEvents(ShareRecord eventBatch, Context context) {
        (new CacheReadThread(this, context, eventBatch)).start();
    }

    /**
     * LoginResponseHandler keeps this same param object and reads it again when the response
     * arrives, so the caller should not change it after this call.
     */
    public void login(ResultCallback callback, u param, Context context) {
        String url = NetworkUtils2.getString(new int[]{R.string.login_action});
        ab responseHandler = new LoginResponseHandler(this, responseThread.getLooper(), callback, param, context);
        RequestHelper.get(context, url, param, responseHandler);
    }

    /**
     * Creates channelCache and newsStore on the calling thread before SubscriptionMatchTask
     * starts, so both fields are set by the time the task, which is given this instance, runs on
     * its own thread.
     */
    public void fetchChannelsAsync(String channelType, ResultCallback callback, Context context) {
        if (this.channelCache == null) {
            this.channelCache = new ChannelDao(context);
        }
        if (this.newsStore == null) {
            this.newsStore = new UserChannelDao(context);
        }
        new Thread(new SubscriptionMatchTask(this, channelType, callback)).start();
    }

    /**
     * Uses the same endpoint resource as loadHotNews; only the handler differs.
     */
    public void loadLeftNews(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_left_news_action});
        ab responseHandler = new StateResponseHandler(this, responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * channelType must parse as an int, or NumberFormatException is thrown before any request is
     * made.
     */
    public void loadHotNews(Context context, u params, ResultCallback callback, boolean refresh) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_left_news_action});
        int channelType = Integer.parseInt(params.a("channelType").toString());
        // The cache key is "hot:" plus the channel number, for example "hot:5" for channel 5.
        String cachedData = FileCache2.readTextFile("hot:" + channelType);
        // Cached text with refresh false is parsed by NewsParseTask on a new thread. Otherwise the
        // request goes out, and the handler receives refresh, the channel type and the cached
        // text, which may be null.
        if (cachedData != null && !refresh) {
            new Thread(new NewsParseTask(this, cachedData, callback)).start();
        } else {
            ab responseHandler = new HotNewsResponseHandler(this, responseThread.getLooper(), callback, refresh, channelType, cachedData);
            RequestHelper.get(context, url, params, responseHandler);
        }

    }

    public void loadDefaultImages(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.defaultimgs});
        ab responseHandler = new DefaultImagesHandler(this, responseThread.getLooper(), context, callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * As in loadStatistics, the handler is held as a loopj AsyncHttpResponseHandler and sent
     * through RequestHelper.put.
     */
    public void recordClick(u param, Context context, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.statistics_click});
        com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new ClearCacheHandler(this, responseThread.getLooper(), context, callback);
        RequestHelper.put(context, url, param, responseHandler);
    }

    public void getLoginUserInfo(ResultCallback callback, u param, Context context) {
        String url = NetworkUtils2.getString(new int[]{R.string.get_login_user_info_url});
        ab responseHandler = new LoginUserInfoResponseHandler(this, this.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, param, responseHandler);
    }

    /**
     * Decides whether the channel list needs a server request. Every outcome reaches the callback
     * with code 13, and the list payload is non-null only when it comes from the bundled assets.
     * channelCache is always replaced by a new ChannelDao here, even if one already exists.
     */
    public void loadChannelList(Context context, u params, ResultCallback callback) {
        channelCache = new ChannelDao(context);
        String url = NetworkUtils2.getString(new int[]{R.string.search_channel_list});
        String channelTime = DateTimeUtils.formatDateTime(new Date());
        // timeDiff compares the formatted current time with the stored channel time, which is read
        // with an empty default.
        long timeDiff = DateTimeUtils.daysBetween(channelTime, SettingsPrefs.getChannelTime(context, ""));

        // With no stored channels, the asset list is delivered first and then saved through
        // cacheChannels, which also sets NewsApplication.cachedList. An empty or null asset list
        // is still delivered but is not saved.
        if (!channelCache.hasChannels()) {
            List result = FileCache2.loadChannelsFromAssets(context);
            callback.onResult(13, result);
            cacheChannels(result, context);
        } else {
            // 频道列表当天已更新过时不再请求网络
            if (timeDiff != -1 && timeDiff < 1) {
                // Offline within the same day, the stored channels go into
                // NewsApplication.cachedList and the callback gets null. If the table reads back
                // empty, the asset list is delivered instead and is not saved.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    List list = channelCache.getAllChannels();
                    if (list == null || list.size() == 0) {
                        List result = FileCache2.loadChannelsFromAssets(context);
                        callback.onResult(13, result);
                    } else {
                        NewsApplication.getInstance().cachedList = list;
                        callback.onResult(13, null);
                    }
                } else {
                    // Online within the same day, no request is made and the callback gets null.
                    callback.onResult(13, null);
                }
            } else {
                // Reached when timeDiff is -1, 1 or more. For example, with 0 the network is
                // skipped, while 1 leads here. Online, SubjectListResponseHandler receives
                // channelTime along with the callback. Offline, the callback gets null.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ab responseHandler = new SubjectListResponseHandler(this, responseThread.getLooper(), callback, context, channelTime);
                    RequestHelper.get(context, url, params, responseHandler);
                } else {
                    callback.onResult(13, null);
                }
            }
        }
        // Runs on every path, right after the branch is chosen and before any server response can
        // arrive.
        FileUtils.copyDefaultIcon(context);
    }

    /**
     * An originalId of "-1" always goes to the server, even when a stored detail matches. A stored
     * detail with refresh true is deleted before the fetch. With refresh false, NewsDetailLoadTask
     * reads it from NewsDao on a new thread. NewsDao is opened on the application instance, not on
     * the passed context.
     */
    public void loadNewsDetail(Context context, u paramSearch, ResultCallback callback, boolean refresh) {
        String originalId = paramSearch.a("originalId").toString();
        String channelType = paramSearch.a("channelType").toString();
        NewsDao store = new NewsDao(NewsApplication.getInstance());
        if (!store.hasNewsDetail(originalId, channelType) || originalId.equals("-1")) {
            findNews(context, paramSearch, callback);
        } else {
            if (refresh) {
                store.deleteNewsDetail(originalId, channelType);
                findNews(context, paramSearch, callback);
            } else {
                Thread newsLoadTask = new Thread(new NewsDetailLoadTask(this, store, originalId, channelType, callback));
                newsLoadTask.start();
            }
        }

    }

    public void loadActivityList(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.activitylist});
        ab responseHandler = new ItemListHandler(this, responseThread.getLooper(), callback, context);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * Builds its URL with NetworkUtils2.getUrlString, unlike the other methods here, and sends it
     * through RequestHelper.put.
     */
    public void checkIn(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getUrlString(new int[]{R.string.chceckinurl});
        ab responseHandler = new SignInHandler(this, responseThread.getLooper(), context, callback);
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void saveComment(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.save_comment_action});
        ab responseHandler = new EventResponseHandler(this, this.responseThread.getLooper());
        RequestHelper.put(context, url, params, responseHandler);
    }


    /**
     * istop is passed to NoteListHandler with the callback; the request is sent with params
     * unchanged.
     */
    public void loadCircleNote(Context context, u params, ResultCallback callback, boolean istop) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_Circle_NoteDetail});
        ab responseHandler = new NoteListHandler(this, responseThread.getLooper(), istop, callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void loadExpertNews(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.searchexpertidnews});
        ab responseHandler = new ExpertNewsListHandler(this, this.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void addUserSuggestion(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.add_user_suggest_action});
        ab responseHandler = new ValidationResponseHandler(this, responseThread.getLooper(), callback, context);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * As in loadCircleNote, istop reaches the handler only and is not added to params.
     */
    public void loadCommentList(Context context, u params, ResultCallback callback, boolean istop) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_comment_action});
        ab responseHandler = new CommentListResponseHandler(this, responseThread.getLooper(), istop, callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * Sent through RequestHelper.put, with the context given to ProfileHandler.
     */
    public void loadExpertInfo(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.findexperuserinfo});
        ab responseHandler = new ProfileHandler(this, responseThread.getLooper(), callback, context);
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void trackNews(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_track_action});
        ab responseHandler = new ProcessListResponseHandler(this, responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * CommentReplyHandler is built with the context only.
     */
    public void loadReplyList(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_replyme_list});
        ab responseHandler = new CommentReplyHandler(this, responseThread.getLooper(), context);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void checkUserLikeNews(Context context, u param, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.find_is_user_like_news_action});
        ab responseHandler = new FavoriteStatusResponseHandler(this, NewsApi.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, param, responseHandler);
    }

    /**
     * Sent through RequestHelper.put. MessageListHandler is built with the context only.
     */
    public void loadPrivateMessages(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_private_msg_list});
        ab responseHandler = new MessageListHandler(this, NewsApi.responseThread.getLooper(), context);
        RequestHelper.put(context, url, params, responseHandler);

    }

    public void saveCollection(Context context, u param, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.save_or_collection_news_action});
        ab responseHandler = new ShareResultHandler(this, NewsApi.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, param, responseHandler);
    }

    /**
     * Sent through RequestHelper.put, with a handler built from the context only, like
     * loadReplyList.
     */
    public void loadPraiseList(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_praiseme_list});
        ab responseHandler = new PraiseListHandler(this, NewsApi.responseThread.getLooper(), context);
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void loadCommentSumForNews(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.find_news_comment_sum});
        ab responseHandler = new CommentCountHandler(this, NewsApi.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void shareSuccess(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.share_success});
        ab responseHandler = new ShareScoreHandler(this, NewsApi.responseThread.getLooper(), context);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void checkNewsChange(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.is_news_change});
        ab responseHandler = new ChangeCheckHandler(this, NewsApi.responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void loadCircleNoteList(Context context, ResultCallback callback, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_CircleNoteList_action});
        ab responseHandler = new NoteDetailHandler(this, responseThread.getLooper(), callback, context);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void searchNewsUrl(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.seachernews_url});
        ab responseHandler = new ArticleDetailHandler(this, responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * This method and the three after it send through RequestHelper.put with handlers built from
     * only this instance and the looper.
     */
    public void saveCircleComment(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.save_Circle_Comment});
        ab responseHandler = new ReplyListHandler(this, this.responseThread.getLooper());
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void saveCircleNote(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.save_UserCircleNote_action});
        ab responseHandler = new CircleNoteSaveHandler(this, this.responseThread.getLooper());
        RequestHelper.put(context, url, params, responseHandler);

    }

    public void savePraise(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.save_some_praise_action});
        ab responseHandler = new JsonResponseHandler(this, this.responseThread.getLooper());
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void praiseComment(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.praiseCircleComment});
        ab responseHandler = new SubscriptionJsonHandler(this, this.responseThread.getLooper());
        RequestHelper.put(context, url, params, responseHandler);
    }

    public void loadTopic(Context context, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.topic_news_action});
        ab responseHandler = new TopicResponseHandler(this, responseThread.getLooper());
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * The new signature is given to SignatureResponseHandler along with the callback, separately
     * from params, which carry what is sent to the server.
     */
    public void updateSignature(Context context, u params, String signature, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.update_signature_action});
        ab responseHandler = new SignatureResponseHandler(this, responseThread.getLooper(), signature, callback);
        RequestHelper.put(context, url, params, responseHandler);
    }

    /**
     * Builds FriendListHandler with a null callback. searchUsers below builds the same handler
     * class with the caller's callback and a different endpoint.
     */
    public void loadFriends(Context context, u params) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_friends_action});
        ab responseHandler = new FriendListHandler(this, responseThread.getLooper(), null);
        RequestHelper.get(context, url, params, responseHandler);
    }

    public void searchUsers(Context context, u params, ResultCallback callback) {
        String url = NetworkUtils2.getString(new int[]{R.string.search_user_action});
        ab responseHandler = new FriendListHandler(this, responseThread.getLooper(), callback);
        RequestHelper.get(context, url, params, responseHandler);
    }

    /**
     * Null or empty lists are ignored. Otherwise the list becomes NewsApplication.cachedList and
     * is then written through channelCache, which is created if needed.
     */
    void cacheChannels(List cachedList, Context context) {
        if (cachedList != null && cachedList.size() > 0) {
            NewsApplication.getInstance().cachedList = cachedList;
            if (channelCache == null) {
                channelCache = new ChannelDao(context);
            }
            channelCache.saveChannels(cachedList);
        }
    }

    /**
     * Replaces all of userId's rows in UserChannelDao. Existing rows are deleted, then one
     * UserChannel per ChannelInfo is saved with its channel type and default flag, so three
     * channels give three rows. An empty list leaves the user with no rows. The method is
     * synchronized on this instance, so two replacements cannot interleave their delete and save
     * steps.
     */
    synchronized void replaceChannels(List list, Context context, String userId) {
        if (newsStore == null) {
            newsStore = new UserChannelDao(context);
        }
        newsStore.deleteUserChannels(userId);
        List<UserChannel> replaceList = new ArrayList<UserChannel>();
        for (int index = 0; index < list.size(); index++) {
            ChannelInfo info = (ChannelInfo) list.get(index);
            UserChannel channel = new UserChannel(userId, info.getChannelType(), info.getDefaultChannel());
            replaceList.add(channel);
        }
        newsStore.saveUserChannels(replaceList);
    }

}
