/*
 * Serializable description of a board: ownership, membership, privacy, archive state, pricing,
 * grade and subject links, name-list settings and counters, plus public flags that callers toggle
 * directly. The fields carry no Gson annotations, so any JSON parsing maps them by their Java
 * names. Equality depends on id alone, and every instance has the same hash code, so list and set
 * operations tell boards apart by id. A second constructor builds an entry whose only set field is
 * isAddBoardItem.
 */
package com.ralvotra.android.rest.model;

import com.ralvotra.android.rest.Response.Subject.Subject;

import java.io.Serializable;
import java.util.List;

public class BoardModel implements Serializable {
    /**
     * This fixed version id keeps older serialized copies readable after compatible changes;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6428937540916935992L;
    private int amount;
    private boolean isPrivate;
    private int id;
    private long boardCategoryId;
    private String boardCategoryName;
    /**
     * Reached only through getUrl and setUrl, so the field name and the accessor names differ.
     */
    private String baseUrl;
    private int userId;
    private String description;
    private String currency;
    /**
     * Public, and also reachable through isAddBoardItemBlank and setAddBoardItemBlank; both routes
     * change the same field.
     */
    public boolean isAddBoardItemBlank;
    private int gradeId;
    private UserModel boardOwnerInfo;
    private boolean isAdmin;
    private boolean isArchived;
    private int subjectId;
    private long archivedAt;
    private long createdAt;
    private String name;
    private long joinBoardId;
    private int isJoined;
    private String code;
    private Subject subject;
    private long modifiedAt;
    private List<UserModel> admin;
    private String role;
    /**
     * isChecked and isHittingActionBoardApi are public mutable state with no accessors; callers
     * read and write them directly.
     */
    public boolean isChecked;
    public boolean isHittingActionBoardApi;

    private boolean connectingAllowed;

    private boolean linkedWithNamelist;
    private int nameListCount;
    private int unLinkMemberCount;
    private int noOfAdmins;
    private boolean disableNameListFromManual;
    private boolean disableNameListFromMember;
    private boolean disableNameListFromInstitutionDirectory;
    private int classTermLimit;

    private int joinBoardCount;
    private int newsPostCount;
    /**
     * grade and subject have getters but no setters, so no code in this class assigns them; only
     * reflective means such as deserialization fill them.
     */
    private com.ralvotra.android.rest.Response.Subject.Grade grade;
    private GradePerm gradePerm;

    public com.ralvotra.android.rest.Response.Subject.Grade getGrade() {
        return grade;
    }

    public UserModel getBoardOwnerInfo() {
        return boardOwnerInfo;
    }

    public void setBoardOwnerInfo(UserModel boardOwnerInfo) {
        this.boardOwnerInfo = boardOwnerInfo;
    }

    public String getRole() {
        // Returns an empty string when role is null, so callers can call string methods without a
        // null check; a null role and an empty role look the same.
        return role == null ? "" : role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public int getNoOfAdmins() {
        return noOfAdmins;
    }

    public void setNoOfAdmins(int noOfAdmins) {
        this.noOfAdmins = noOfAdmins;
    }

    public List<UserModel> getAdmin() {
        return admin;
    }

    public void setAdmin(List<UserModel> admin) {
        this.admin = admin;
    }

    public String getCode() {
        // Applies the same null-to-empty rule as getRole, here to the board code.
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return baseUrl;
    }

    public void setUrl(String url) {
        this.baseUrl = url;
    }

    @Override
    public int hashCode() {
        final int prime = 728;
        return prime;
    }

    @Override
    public boolean equals(Object obj) {
        // Boards with the same id are equal even if every other field differs. For example, boards
        // with id 12 named A and B match, so contains or indexOf finds an edited copy in a list.
        if (obj instanceof BoardModel) {
            BoardModel model = (BoardModel) obj;
            return id == model.getId();
        }
        // For any other type this falls back to Object.equals, which compares identity and so
        // returns false, because obj is not this board.
        return super.equals(obj);
    }

    public boolean isAddBoardItem;

    /**
     * Sets only isAddBoardItem and leaves every other field at its default, so id is 0 and such an
     * entry equals any other board whose id is 0.
     */
    public BoardModel(boolean isAddBoardItem) {
        this.isAddBoardItem = isAddBoardItem;
    }

    /**
     * Leaves every field at its default, with isAddBoardItem false.
     */
    public BoardModel() {
    }

    public int getJoinBoardCount() {
        return joinBoardCount;
    }

    public void setJoinBoardCount(int joinBoardCount) {
        this.joinBoardCount = joinBoardCount;
    }

    public int getNewsPostCount() {
        return newsPostCount;
    }

    public void setNewsPostCount(int newsPostCount) {
        this.newsPostCount = newsPostCount;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public long getArchivedAt() {
        return archivedAt;
    }

    public void setArchivedAt(long archivedAt) {
        this.archivedAt = archivedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public long getJoinBoardId() {
        return joinBoardId;
    }

    public void setJoinBoardId(long joinBoardId) {
        this.joinBoardId = joinBoardId;
    }

    public boolean isConnectingAllowed() {
        return connectingAllowed;
    }

    public void setConnectingAllowed(boolean connectingAllowed) {
        this.connectingAllowed = connectingAllowed;
    }

    public boolean isLinkedWithNamelist() {
        return linkedWithNamelist;
    }

    public void setLinkedWithNamelist(boolean linkedWithNamelist) {
        this.linkedWithNamelist = linkedWithNamelist;
    }

    public int getNameListCount() {
        return nameListCount;
    }

    public void setNameListCount(int nameListCount) {
        this.nameListCount = nameListCount;
    }

    public int getUnLinkMemberCount() {
        return unLinkMemberCount;
    }

    public void setUnLinkMemberCount(int unLinkMemberCount) {
        this.unLinkMemberCount = unLinkMemberCount;
    }


    public boolean isDisableNameListFromManual() {
        return disableNameListFromManual;
    }

    public void setDisableNameListFromManual(boolean disableNameListFromManual) {
        this.disableNameListFromManual = disableNameListFromManual;
    }

    public boolean isDisableNameListFromMember() {
        return disableNameListFromMember;
    }

    public void setDisableNameListFromMember(boolean disableNameListFromMember) {
        this.disableNameListFromMember = disableNameListFromMember;
    }

    public boolean isDisableNameListFromInstitutionDirectory() {
        return disableNameListFromInstitutionDirectory;
    }

    public void setDisableNameListFromInstitutionDirectory(boolean disableNameListFromInstitutionDirectory) {
        this.disableNameListFromInstitutionDirectory = disableNameListFromInstitutionDirectory;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public com.ralvotra.android.rest.Response.Subject.Subject getSubject() {
        return subject;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getBoardCategoryId() {
        return boardCategoryId;
    }

    public void setBoardCategoryId(long boardCategoryId) {
        this.boardCategoryId = boardCategoryId;
    }

    public String getBoardCategoryName() {
        return boardCategoryName;
    }

    public void setBoardCategoryName(String boardCategoryName) {
        this.boardCategoryName = boardCategoryName;
    }

    public boolean isAddBoardItemBlank() {
        return isAddBoardItemBlank;
    }

    public void setAddBoardItemBlank(boolean addBoardItemBlank) {
        isAddBoardItemBlank = addBoardItemBlank;
    }

    public GradePerm getGradePerm() {
        return gradePerm;
    }

    public void setGradePerm(GradePerm gradePerm) {
        this.gradePerm = gradePerm;
    }

    /**
     * The accessor names spell limit with a lower-case l, while the field is classTermLimit.
     */
    public int getClassTermlimit() {
        return classTermLimit;
    }

    public void setClassTermlimit(int classTermlimit) {
        this.classTermLimit = classTermlimit;
    }
}
