/*
 * Describes one class search result as parsed from JSON: owner, name, code, counts, and private
 * and archived flags. It also carries two local flags that mark loading placeholder rows in a
 * list. The only constructor sets just those two flags, so a placeholder built with it keeps every
 * parsed field at its default.
 */
package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSearchData {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("userId")
    @Expose
    private long userId;
    @SerializedName("userBasicInfoDto")
    @Expose
    private UserBasicInfoDto userBasicInfoDto;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("joinBoardCount")
    @Expose
    private long joinBoardCount;
    @SerializedName("newsPostCount")
    @Expose
    private long newsPostCount;
    /**
     * Held as a long, not a boolean, so it keeps whatever number the JSON gives.
     */
    @SerializedName("isJoined")
    @Expose
    private long isJoined;
    @SerializedName("isPrivate")
    @Expose
    private boolean isPrivate;
    @SerializedName("isArchived")
    @Expose
    private boolean isArchived;
    /**
     * Kept as the raw long exactly as received, with no conversion here.
     */
    @SerializedName("modifiedAt")
    @Expose
    private long modifiedAt;
    /**
     * The class has no no-argument constructor, so Gson creates parsed instances without calling
     * the one below, and both flags start false.
     */
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;

    /**
     * Sets only the two list flags; id, name, counts and the rest stay 0, null or false until set.
     */
    public ClassSearchData(boolean isProgressItem, boolean isProgressItemListEnd){
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserBasicInfoDto getUserBasicInfoDto() {
        return userBasicInfoDto;
    }

    public void setUserBasicInfoDto(UserBasicInfoDto userBasicInfoDto) {
        this.userBasicInfoDto = userBasicInfoDto;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getJoinBoardCount() {
        return joinBoardCount;
    }

    public void setJoinBoardCount(long joinBoardCount) {
        this.joinBoardCount = joinBoardCount;
    }

    public long getNewsPostCount() {
        return newsPostCount;
    }

    public void setNewsPostCount(long newsPostCount) {
        this.newsPostCount = newsPostCount;
    }

    public long getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(long isJoined) {
        this.isJoined = isJoined;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isIsArchived() {
        return isArchived;
    }

    public void setIsArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
