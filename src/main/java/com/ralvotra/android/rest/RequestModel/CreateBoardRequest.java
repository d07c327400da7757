/*
 * Gathers the settings for a new board; four constructors each fill a different subset of fields
 * and leave the rest at their defaults.
 */
package com.ralvotra.android.rest.RequestModel;

public class CreateBoardRequest {
   String name;
   Integer userId;
   boolean isPrivate;
   String description;
   Integer gradeId;
   Integer subjectId;
   /**
    * Only the ten-argument constructor sets amount and currency, and categoryId stays 0 unless the
    * eight- or ten-argument constructor supplies it.
    */
   String amount;
   long categoryId;
   /**
    * archived starts false, so a constructor that takes no archive flag sends false.
    */
   boolean archived = false;
   String currency;
   /**
    * No constructor sets notifyToFollowers; it stays false unless setNotifyToFollowers is called.
    */
   boolean notifyToFollowers;


    /**
     * Leaves description, gradeId, subjectId, amount and currency null.
     */
    public CreateBoardRequest(String name, Integer userId, boolean isPrivate) {
        this.name = name;
        this.userId = userId;
        this.isPrivate = isPrivate;
    }
    public CreateBoardRequest(String name, Integer userId, boolean isPrivate, int gradeType, int subjectId, String privateDescription, String amount, String currency, boolean isArchived, long boardCategoryId) {
        this.name = name;
        this.userId = userId;
        this.isPrivate = isPrivate;
        this.description = privateDescription;
        // The int gradeType is autoboxed into the Integer gradeId, so the longer constructors
        // never leave gradeId or subjectId null.
        this.gradeId = gradeType;
        this.subjectId = subjectId;
        this.amount = amount;
        this.categoryId = boardCategoryId;
        this.currency = currency;
        this.archived = isArchived;


    }
    public CreateBoardRequest(String name, Integer userId, boolean isPrivate, int gradeType, int subjectId, String privateDescription, boolean isArchived ,long boardCategoryId) {
        this.name = name;
        this.userId = userId;
        this.isPrivate = isPrivate;
        this.description = privateDescription;
        this.gradeId = gradeType;
        this.categoryId = boardCategoryId;
        this.subjectId = subjectId;
        this.archived = isArchived;


    }

    /**
     * Both trailing arguments are booleans, with the archive flag first, so swapped arguments
     * still compile.
     */
    public CreateBoardRequest(String name, Integer userId, boolean isArchived, boolean isPrivate) {
        this.name = name;
        this.userId = userId;
        this.archived = isArchived;
        this.isPrivate = isPrivate;
    }

    public void setNotifyToFollowers(boolean notifyToFollowers) {
        this.notifyToFollowers = notifyToFollowers;
    }
}
