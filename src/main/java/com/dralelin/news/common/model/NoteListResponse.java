/*
 * Parses a note-list response in its constructor. On the success message it reads counts, paging,
 * an optional expert profile and the note list through CommunityComment.parseList; on any other
 * message it records the server's errorMsg. hasNoteList tells callers whether the noteList key was
 * present at all, which is separate from the list being empty or null. The alias getters at the
 * end rename these values, for example getJoinCount returns userTotal and getPostCount returns
 * noteTotal.
 */
package com.dralelin.news.common.model;

import com.dralelin.news.common.util.NetworkUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteListResponse {
    private  int noteTotal;
    private  int userTotal;

    private boolean success;
    private boolean state;
    /**
     * On failure it is replaced by the response's errorMsg, which becomes an empty string if that
     * key is missing; on success it keeps this default.
     */
    private String errorMsg = "请求失败";
    private boolean hasNextPage;
    private List noteList;

    /**
     * Boxed Boolean: null after the no-argument constructor or a failed parse, true or false after
     * a successful one.
     */
    private Boolean hasNoteList;

    private ExpertInfo expertInfo;
    public NoteListResponse(){

    }


    public NoteListResponse(String dataString) throws JSONException {
        JSONObject jsonObject = new JSONObject(dataString);
        // Unlike CollectResult and CommentResponse, this reads the fixed key msg with optString,
        // so a missing key gives an empty string and a failed response instead of a JSONException.
        String msg = jsonObject.optString("msg");

        if (NetworkUtils2.getSuccessMsg().equals(msg)) {
            success = true;
            if(jsonObject.has("state")){
                state = jsonObject.getBoolean("state");
            }
            if(jsonObject.has("noteTotal")){
                noteTotal= jsonObject.getInt("noteTotal");

            }

            if(jsonObject.has("userTotal")){
                userTotal= jsonObject.getInt("userTotal");
            }

            if(jsonObject.has("hasNextPage")){

                hasNextPage = jsonObject.getBoolean("hasNextPage");
            }
            if(jsonObject.has("expertInfo")){

               ExpertInfo expertInfo_tem=ExpertInfo.parseExpert(jsonObject.optJSONObject("expertInfo"));
                this.expertInfo =expertInfo_tem;
            }

            if(jsonObject.has("noteList")){

                this.noteList= CommunityComment.parseList(jsonObject.optJSONArray("noteList"));
                this.hasNoteList =true;
            }else{
                this.hasNoteList=false;//没有数据
            }

        } else {
            success = false;
            errorMsg= jsonObject.optString("errorMsg");
        }

    }



    public int getNoteTotal() {
        return noteTotal;
    }



    public int getUserTotal() {
        return userTotal;
    }

    public ExpertInfo getExpertInfo() {
        return expertInfo;
    }




    public List getNoteList() {
        return noteList;
    }



    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isSuccess() {
        return success;
    }

    public Boolean getHasNoteList() {
        return hasNoteList;
    }

    // The forms in which other classes call the members above.

    public ExpertInfo getExpert() {
        return getExpertInfo();
    }

    public List getItems() {
        return getNoteList();
    }

    public int getJoinCount() {
        return getUserTotal();
    }

    public int getPostCount() {
        return getNoteTotal();
    }

    public boolean hasMore() {
        return isHasNextPage();
    }
}
