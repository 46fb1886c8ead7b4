/*
 * Reconciles locally stored subjects with the list the server returns after a "success" reply.
 * Local records whose subject id is absent from the remote list are deleted unless their status is
 * 4. Remote subjects are then inserted when new and updated when stored. Database access goes
 * through owner.database and follow-up caching through the owner, while only HTTP failures reach
 * the ResultCallback.
 */
package com.dralelin.news.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.b.a.a.ab;
import com.dralelin.news.R;
import com.dralelin.news.request.ResultCallback;
import com.dralelin.news.common.model.GenericResult;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubjectSyncResponseHandler extends ab {
    final UploadClient owner;
    final Context context;
    final ResultCallback callback;

    SubjectSyncResponseHandler(UploadClient owner, Looper looper, Context context, ResultCallback callback) {

        super(looper);
        this.owner = owner;
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, String responseString) {

        List<SubjectInfo> remoteSubjects;
        TextUtils.isEmpty(responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            List<SubjectInfo> subjectInfos;

            // Any msg other than "success" leaves local records untouched and skips the sync.
            // A missing "msg" throws and skips the whole sync.
            if (jsonObject.getString("msg").equals("success")) {
                // Starts empty, so a reply without "subjects" acts like an empty remote list and
                // removes every local record whose status is not 4.
                subjectInfos = new ArrayList<SubjectInfo>();
                if (jsonObject.has("subjects")) {
                    subjectInfos = new SubjectInfo().parseSubjects(jsonObject);
                }
                remoteSubjects = subjectInfos;
            } else {
                return;
            }
            // Local records are read before any insert, so the deletion pass only sees records
            // that existed before this reply.
            List<SubjectInfo> locals = owner.database.getAllActivities();
            if (remoteSubjects != null && remoteSubjects.size() > 0) {
                if (locals != null && locals.size() > 0) {
                    for (SubjectInfo local : locals) {
                        // Locals with a null or empty subject id cannot be matched and are skipped
                        // by this deletion branch.
                        if (local != null
                                && !TextUtils.isEmpty(local.getSubjectId())) {
                            boolean exist = false;
                            // Linear scan of the remote list for each local that does not stop at
                            // a match: 3 locals and 4 remotes take 12 comparisons.
                            for (SubjectInfo remote : remoteSubjects) {
                                if (remote != null
                                        && local.getSubjectId().equals(
                                        remote.getSubjectId())) {
                                    exist = true;
                                }
                            }
                            // Records with status 4 are kept whether or not the server lists them.
                            if (!exist && local.getStatus() != 4) {
                                // Delete the local record which doesn't exist in
                                // the remote collection.
                                owner.removeNewsItem(local);
                            }
                        }
                    }
                }
            } else {
                // A null or empty remote list deletes all locals except those with status 4,
                // including ones without a subject id.
                if (locals != null && locals.size() > 0) {
                    for (SubjectInfo local : locals) {
                        if (local != null && local.getStatus() != 4) {
                            owner.removeNewsItem(local);
                        }
                    }
                }
            }

            if (remoteSubjects != null && remoteSubjects.size() > 0) {
                for (SubjectInfo remote : remoteSubjects) {
                    if (remote != null) {
                        // The material URLs are read before the database write; only the update
                        // branch passes them to cacheComments, together with the remote status.
                        List<com.dralelin.news.common.model.NewsItem2> temp = remote.getMaterialUrls();
                        // A result of 0 or less means no stored row matches this subject id, which
                        // selects insert over update.
                        int count = owner.database.getActivityIdBySubjectId(remote
                                .getSubjectId());
                        // The id returned by addActivity is narrowed to int and set on the
                        // remote object before cacheNewsContent runs.
                        if (count <= 0) {
                            // Insert a new record in the database.
                            int id = (int) owner.database.addActivity(remote);
                            remote.setId(id);
                            owner.cacheNewsContent(remote);

                        } else {
                            // Existing rows are overwritten with the remote fields;
                            // cacheNewsContent is not called for them.
                            owner.database.updateActivity(remote);
                            owner.cacheComments(temp, remote.getStatus());
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException is only printed, and the callback is not called.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statuCode, Header[] headers, String responseString, Throwable throwable) {
        GenericResult genericResult;
        // Failures report code 2 with the server body when connected, or with net_err text when
        // offline.
        if (NetworkUtils.isConnected(context)) {
            genericResult = new GenericResult();
            genericResult.setMessage(responseString);
        } else {
            genericResult = new GenericResult(context.getString(R.string.net_err));
        }
        callback.onResult(2, genericResult);
    }

}
