/*
 * Carries a post's text, files, board ids and assignment fields as one serializable value whose
 * equality depends only on its id.
 */
package com.ralvotra.android.viewmodel;

import com.ralvotra.android.rest.model.PostDataFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PostData implements Serializable {
    public int id;
    public String textMessage = "";
    public List<PostDataFile> postDataFiles = new ArrayList<>();
    public List<Integer> boardIds = new ArrayList<>();
    public int isWallPost;
   public boolean editAllowed;
    //assignment data
    public int assignmentId;
    public String assignmentTitle;
    public String assignmentText;
    public long dueDate;
    public int eventType;
    public int newsMappingId;
    public int assignmentType;
    public int userId;
    public int totalGrade;
    public boolean gradeResponse;
    public String responseText;

    public PostData() {
        // Ids are random in [0, 508237796), so separately built posts usually differ but may
        // collide.
        id = new Random().nextInt(508237796);
    }


    @Override
    public boolean equals(Object object) {
        if (object instanceof PostData) {
            PostData pd = (PostData) object;
            // Matching ids mean equal even if text or files differ, consistent with hashCode
            // returning id.
            return pd.id == id;
        }
        // Any other argument, including null, compares false here.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
