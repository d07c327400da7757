/*
 * Serializable board member entry that pairs a UserModel with an int admin value, plus public
 * flags that callers read and write directly.
 */
package com.ralvotra.android.rest.model;

import java.io.Serializable;

public class BoardMemberModel implements Serializable {
    private static final long serialVersionUID = -7544577098772059139L;
    private int id;
    private UserModel member;
    private int isAdmin;
    public boolean isHittingFollowingApi;
    public boolean isProgressItem;
    public boolean isProgressItemListEnd;

    /**
     * This is the only constructor and it sets just the two list flags, so id and isAdmin stay 0
     * and member stays null until the setters run.
     */
    public BoardMemberModel(boolean isProgressItem, boolean isProgressItemListEnd) {
        this.isProgressItem = isProgressItem;
        this.isProgressItemListEnd = isProgressItemListEnd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserModel getMember() {
        return member;
    }

    public void setMember(UserModel member) {
        this.member = member;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
