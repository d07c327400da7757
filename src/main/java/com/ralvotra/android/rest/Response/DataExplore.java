/*
 * Groups the explore reply into three lists, each filled by Gson from its JSON key: news items,
 * users of other universities and users of the own university.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataExplore {

    /**
     * Each list starts null and stays null when its key is missing from the JSON, so readers must
     * check for null as well as for empty.
     */
    @SerializedName("news")
    @Expose
    private List<NewsModel> news = null;
    @SerializedName("otherUniversityUser")
    @Expose
    private List<UserFollowModel> otherUniversityUser = null;
    @SerializedName("ownUniversityUser")
    @Expose
    private List<UserFollowModel> ownUniversityUser = null;

    public List<NewsModel> getNews() {
        return news;
    }

    public void setNews(List<NewsModel> news) {
        this.news = news;
    }

    public List<UserFollowModel> getOtherUniversityUser() {
        return otherUniversityUser;
    }

    public void setOtherUniversityUser(List<UserFollowModel> otherUniversityUser) {
        this.otherUniversityUser = otherUniversityUser;
    }

    public List<UserFollowModel> getOwnUniversityUser() {
        return ownUniversityUser;
    }

    public void setOwnUniversityUser(List<UserFollowModel> ownUniversityUser) {
        this.ownUniversityUser = ownUniversityUser;
    }

}
