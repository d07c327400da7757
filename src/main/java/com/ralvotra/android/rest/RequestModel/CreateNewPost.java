package com.ralvotra.android.rest.RequestModel;

import java.util.ArrayList;
import java.util.List;

public class CreateNewPost {
    public Integer userId;
    public String newsText;
    public Integer masterPostTypeId;
    /**
     * The only constructor always overwrites this with the caller's list reference, so the empty
     * default is never kept.
     */
    public List<Integer> boardIds = new ArrayList<Integer>();

    public CreateNewPost(Integer userId, String newsText, Integer masterPostTypeId, List<Integer> boardIds) {
        this.userId = userId;
        this.newsText = newsText;
        this.masterPostTypeId = masterPostTypeId;
        this.boardIds = boardIds;
    }

}
