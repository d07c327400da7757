/*
 * Holds a user's full profile, covering contact details, university and department, boards,
 * counts, notification and privacy flags, premium status and media, mostly through plain
 * accessors. The UserModel constructor copies a fixed subset of fields in, and getUserModel copies
 * that same subset back out, so every other field keeps its default or is dropped along the way. A
 * few getters turn null into an empty string, and getFullName builds a display name from name,
 * surName and userTypeId.
 */
package com.ralvotra.android.rest.model;

import com.ralvotra.android.rest.Response.MediaModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null object it refers to, such as
 * MediaModel, UniversityModel and the elements of its lists, is Serializable too; otherwise it
 * throws NotSerializableException.
 */
public class UserDetailModel implements Serializable {
    /**
     * Public with no accessors, like is4XX, consumedSpace and totalAllocatedSpace; other code
     * reads and writes it directly, and neither UserModel conversion carries it.
     */
    public boolean isHittingFollowApi;
    /**
     * Fixed so that Java serialization can read back stored instances; changing it makes earlier
     * serialized objects fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 2248842639953172164L;
    /**
     * Starts as an empty string, as do bio, major, xmppResponse, xmppDatetime, dob, email,
     * mobileNo, name and username; the UserModel constructor replaces name, email and username
     * with UserModel's values.
     */
    private String gender = "";
    private String bio = "";
    private String major = "";
    /**
     * No initializer, so it starts as null; getFullName skips it when it is null or empty.
     */
    private String surName;
    private String xmppResponse = "";
    private String xmppDatetime = "";
    private String dob = "";
    private String onWhoseSide;
    private List<UserDeviceInfoModel> deviceInfo;
    private boolean isBlocked;
    /**
     * The UserModel constructor always fills this with a new MediaModel, so getUserModel's null
     * check only matters for instances built by id or changed through setProfileImage.
     */
    private MediaModel profileImage;
    private String paymentMessage;
    private boolean isPremiumUser;
    private boolean eligibleToUpgrade;
    private String email = "";
    private String mobileNo = "";
    private String name = "";
    private PackageInfo packageInfo = null;
    private String profileUrl;
    private int followingCount;
    private DepartmentModel department;
    private int graduationYear;
    private boolean allowInPopularList;
    private int departmentId;
    private MediaModel backgroundImage;
    private UniversityModel university;
    private int universityId;
    private List<BoardModel> board;
    private int newsCount;
    private boolean userVerified;
    private String username = "";
    private boolean status;
    private int id;
    private boolean autoRenew;
    private boolean isFreeTrialEligible;
    private String studentId;
    public boolean is4XX;
    private int profileProgress;
    private boolean profileProgressCross;
    private boolean receiveNewPostNotification;
    public long consumedSpace;
    public long totalAllocatedSpace;
    private int userTypeId;
    private int joinedBoardCount;
    private boolean receivePrivateMsg;
    private boolean receiveCommentNotification;
    private boolean receivePrivateMsgNotification;
    private boolean receiveFavoriteFollowNotification;
    private boolean receiveLikeNotification;
    private boolean emailVerified;
    private List<String> children;
    /**
     * An int, not a boolean; it is copied straight from UserModel's public isfollow field and
     * exposed through isFollow and setFollow.
     */
    private int isfollow;
    private boolean hideReadReceipt;
    private boolean receiveComment;
    private boolean isPrivate;
    private int followerCount;
    private ChangeUniversityRequest changeUniversityRequest;
    private boolean canAddNews;
    private int receivePrivateMsgSetting;
    private PromotionAtProfile promotionAtProfile;
    private boolean validEmail;
    private List<BoardWithCategory> boardWithCategory;

    /**
     * Sets only the id; every other field keeps its initializer or default, so name, email and
     * username read as "" and the rest as null, 0 or false.
     */
    public UserDetailModel(int userId) {
        this.id = userId;
    }

    /**
     * Copies the subset of fields shared with UserModel; all others, such as bio, university,
     * board and the counts, keep their defaults.
     */
    public UserDetailModel(UserModel userModel) {


        name = userModel.getName();
        surName = userModel.getSurName();
        email = userModel.getEmail();
        id = userModel.getId();
        username = userModel.getUsername();
        isPremiumUser = userModel.isPremiumUser();
        eligibleToUpgrade = userModel.isEligibleToPrime();
        receivePrivateMsg = userModel.isReceivePrivateMsg();
        onWhoseSide = userModel.getOnWhoseSide();
        isfollow = userModel.isfollow;
        userTypeId = userModel.getUserTypeId();
        deviceInfo = userModel.getDeviceInfo();
        isBlocked = userModel.isBlocked();
        hideReadReceipt = userModel.isHideReadReceipt();

        // UserModel keeps the profile image as separate path strings, so they are wrapped in a new
        // MediaModel marked with media type "Image".
        MediaModel mediaModel = new MediaModel();
        mediaModel.setMediaPath(userModel.getProfileImage());
        mediaModel.setThumbnailPath(userModel.getProfileImageThumbnail());
        mediaModel.setMediaType("Image");
        profileImage = mediaModel;

    }

    /**
     * Returns "" instead of null so callers need no null check; the field itself can still be
     * null, and getUserModel passes that raw field on.
     */
    public String getOnWhoseSide() {
        return onWhoseSide == null ? "" : onWhoseSide;
    }

    public void setOnWhoseSide(String onWhoseSide) {
        this.onWhoseSide = onWhoseSide;
    }

    /**
     * Same null-to-empty rule as getOnWhoseSide.
     */
    public String getProfileUrl() {
        return profileUrl == null ? "" : profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public List<UserDeviceInfoModel> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(List<UserDeviceInfoModel> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }


    /**
     * Builds a new UserModel from the same subset the UserModel constructor reads, so fields
     * outside it, such as bio or university, are lost on a round trip. Most values go through
     * getters, so a null username becomes "", while onWhoseSide is passed raw and can stay null.
     */
    public UserModel getUserModel() {
        UserModel model = new UserModel(getId());
        model.setName(getName());
        model.setSurName(getSurName());
        model.setEmail(getEmail());
        model.setId(getId());
        model.setUsername(getUsername());
        model.setPremiumUser(isPremiumUser);
        model.setEligibleToPrime(eligibleToUpgrade);
        model.setReceivePrivateMsg(receivePrivateMsg);
        model.setOnWhoseSide(onWhoseSide);
        model.setIsfollow(isfollow);
        model.setUserTypeId(getUserTypeId());
        model.setDeviceInfo(getDeviceInfo());
        model.setHideReadReceipt(isHideReadReceipt());
        model.setBlocked(isBlocked());
        // With no image object, neither image setter on the new UserModel is called.
        if (getProfileImage() != null) {
            model.setProfileImage(getProfileImage().getMediaPath());
            model.setProfileImageThumbnail(getProfileImage().getThumbnailPath());
        }

        return model;
    }

    /**
     * Starts as null and neither UserModel conversion fills it, so callers must check for null.
     */
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public MediaModel getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(MediaModel backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    public void setPremiumUser(boolean premiumUser) {
        isPremiumUser = premiumUser;
    }

    /**
     * Returns the MediaModel from the UserModel constructor or setProfileImage; getUserModel reads
     * its media and thumbnail paths.
     */
    public MediaModel getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(MediaModel profileImage) {
        this.profileImage = profileImage;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getMajor() {
        return major;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getGraduationYear() {
        return graduationYear;
    }

    public void setGraduationYear(int graduationYear) {
        this.graduationYear = graduationYear;
    }

    /**
     * Stored as a plain string; nothing in this class parses it or checks its format.
     */
    public String getXmppResponse() {
        return xmppResponse;
    }

    public void setXmppResponse(String xmppResponse) {
        this.xmppResponse = xmppResponse;
    }

    public String getXmppDatetime() {
        return xmppDatetime;
    }

    public void setXmppDatetime(String xmppDatetime) {
        this.xmppDatetime = xmppDatetime;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Also steers getFullName: a value of 5 leaves the surname out of the full name.
     */
    public int getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public int getJoinedBoardCount() {
        return joinedBoardCount;
    }

    public void setJoinedBoardCount(int joinedBoardCount) {
        this.joinedBoardCount = joinedBoardCount;
    }

    /**
     * university and universityId are stored separately and nothing here keeps them in step; the
     * same holds for department and departmentId.
     */
    public UniversityModel getUniversity() {
        return university;
    }

    public void setUniversity(UniversityModel university) {
        this.university = university;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public boolean isAllowInPopularList() {
        return allowInPopularList;
    }

    public void setAllowInPopularList(boolean allowInPopularList) {
        this.allowInPopularList = allowInPopularList;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public boolean isReceiveLikeNotification() {
        return receiveLikeNotification;
    }

    public void setReceiveLikeNotification(boolean receiveLikeNotification) {
        this.receiveLikeNotification = receiveLikeNotification;
    }

    public boolean isReceiveFavoriteFollowNotification() {
        return receiveFavoriteFollowNotification;
    }

    public void setReceiveFavoriteFollowNotification(boolean receiveFavoriteFollowNotification) {
        this.receiveFavoriteFollowNotification = receiveFavoriteFollowNotification;
    }

    public ChangeUniversityRequest getChangeUniversityRequest() {
        return changeUniversityRequest;
    }

    public void setChangeUniversityRequest(ChangeUniversityRequest changeUniversityRequest) {
        this.changeUniversityRequest = changeUniversityRequest;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    /**
     * Set by both constructors; getUserModel passes it to UserModel's constructor and to setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DepartmentModel getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentModel department) {
        this.department = department;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * One of the flags carried to and from UserModel; the int receivePrivateMsgSetting is separate
     * and the conversions leave it untouched.
     */
    public boolean isReceivePrivateMsg() {
        return receivePrivateMsg;
    }

    public void setReceivePrivateMsg(boolean receivePrivateMsg) {
        this.receivePrivateMsg = receivePrivateMsg;
    }

    public boolean isReceiveNewPostNotification() {
        return receiveNewPostNotification;
    }

    public void setReceiveNewPostNotification(boolean receiveNewPostNotification) {
        this.receiveNewPostNotification = receiveNewPostNotification;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Named like a boolean test but returns the int stored in isfollow, unchanged.
     */
    public int isFollow() {
        return isfollow;
    }

    public void setFollow(int follow) {
        this.isfollow = follow;
    }

    /**
     * Independent of the university object; setting one does not update the other.
     */
    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public boolean isCanAddNews() {
        return canAddNews;
    }

    public void setCanAddNews(boolean canAddNews) {
        this.canAddNews = canAddNews;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the same name field as getName; there is no separate first-name field.
     */
    public String getFirstName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReceiveCommentNotification() {
        return receiveCommentNotification;
    }

    public void setReceiveCommentNotification(boolean receiveCommentNotification) {
        this.receiveCommentNotification = receiveCommentNotification;
    }

    public boolean isReceivePrivateMsgNotification() {
        return receivePrivateMsgNotification;
    }

    public void setReceivePrivateMsgNotification(boolean receivePrivateMsgNotification) {
        this.receivePrivateMsgNotification = receivePrivateMsgNotification;
    }

    public List<BoardModel> getBoard() {
        return board;
    }

    public void setBoard(List<BoardModel> board) {
        this.board = board;
    }

    /**
     * Same null-to-empty rule as getOnWhoseSide, for a null set through setUsername or copied from
     * UserModel.
     */
    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public boolean isFreeTrialEligible() {
        return isFreeTrialEligible;
    }

    public void setFreeTrialEligible(boolean freeTrialEligible) {
        isFreeTrialEligible = freeTrialEligible;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getProfileProgress() {
        return profileProgress;
    }

    public void setProfileProgress(int profileProgress) {
        this.profileProgress = profileProgress;
    }

    public boolean isProfileProgressCross() {
        return profileProgressCross;
    }

    public void setProfileProgressCross(boolean profileProgressCross) {
        this.profileProgressCross = profileProgressCross;
    }

    /**
     * Can be null, since the field has no initializer; getFullName checks for that.
     */
    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    /**
     * Starts from name and appends a space and surName only when surName is non-null, non-empty
     * and userTypeId is not 5. With name "First", surName "Last" and type 1 it returns "First
     * Last"; with type 5 or an empty surName it returns "First". A null name with no surname
     * returns null.
     */
    public String getFullName() {
        String fName = name;
        if (surName != null && !surName.isEmpty() && userTypeId != 5) {
            fName = fName + ' ' + surName;

        }
        return fName;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    /**
     * Carried to and from UserModel alongside the blocked flag.
     */
    public boolean isHideReadReceipt() {
        return hideReadReceipt;
    }

    public void setHideReadReceipt(boolean hideReadReceipt) {
        this.hideReadReceipt = hideReadReceipt;
    }

    public boolean isReceiveComment() {
        return receiveComment;
    }

    public void setReceiveComment(boolean receiveComment) {
        this.receiveComment = receiveComment;
    }

    /**
     * A field-only flag; neither UserModel conversion carries it.
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * An int setting kept apart from the boolean receivePrivateMsg; nothing here keeps the two in
     * step.
     */
    public int getReceivePrivateMsgSetting() {
        return receivePrivateMsgSetting;
    }

    public void setReceivePrivateMsgSetting(int receivePrivateMsgSetting) {
        this.receivePrivateMsgSetting = receivePrivateMsgSetting;
    }

    public PromotionAtProfile getPromotionAtProfile() {
        return promotionAtProfile;
    }

    public void setPromotionAtProfile(PromotionAtProfile promotionAtProfile) {
        this.promotionAtProfile = promotionAtProfile;
    }

    /**
     * Stored as eligibleToUpgrade here but exchanged with UserModel through its EligibleToPrime
     * accessors.
     */
    public boolean isEligibleToUpgrade() {
        return eligibleToUpgrade;
    }

    public void setEligibleToUpgrade(boolean eligibleToUpgrade) {
        this.eligibleToUpgrade = eligibleToUpgrade;
    }

    /**
     * Separate from emailVerified; each flag is set on its own.
     */
    public boolean isValidEmail() {
        return validEmail;
    }

    public void setValidEmail(boolean validEmail) {
        this.validEmail = validEmail;
    }

    /**
     * Like board, a list reference stored as given and null until set; the UserModel conversions
     * ignore both.
     */
    public List<BoardWithCategory> getBoardWithCategory() {
        return boardWithCategory;
    }

    public void setBoardWithCategory(List<BoardWithCategory> boardWithCategory) {
        this.boardWithCategory = boardWithCategory;
    }

}
