/*
 * Builds a report in one of two forms. One constructor sets virtualNewsId and masterPokeId; the
 * other sets blockedUserId and masterUserPokeId. Both set userId and otherPoke, and any fields the
 * chosen constructor skips stay null.
 */
package com.ralvotra.android.rest.RequestModel;

import java.io.Serializable;

public class ReportRequestModel implements Serializable {
	/**
	 * Version id for Java serialization; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = -2401677673962740868L;
	private Integer virtualNewsId;
	private String otherPoke;
	private String masterPokeId;
	private int userId;

    private Integer blockedUserId;

    public Integer getBlockedUserId() {

        return blockedUserId;
    }

    public void setBlockedUserId(Integer blockedUserId) {
        this.blockedUserId = blockedUserId;
    }

    private String masterUserPokeId;

    /**
     * Used for the blocked-user form, so virtualNewsId and masterPokeId remain null here.
     */
    public ReportRequestModel(int userId, String masterUserPokeId, String otherPoke, Integer blockedUserId) {
        this.blockedUserId = blockedUserId;
        this.otherPoke = otherPoke;
        this.masterUserPokeId = masterUserPokeId;
        this.userId = userId;
    }

    public void setVirtualNewsId(Integer virtualNewsId) {
        this.virtualNewsId = virtualNewsId;
    }

    public ReportRequestModel(int userId, Integer virtualNewsId, String masterPokeId,
                              String otherPoke) {
		this.virtualNewsId = virtualNewsId;
		this.otherPoke = otherPoke;
		this.masterPokeId = masterPokeId;
		this.userId = userId;
	}

	/**
	 * Returns 0 when the id is null, as the blocked-user constructor leaves it, instead of failing
	 * while unboxing.
	 */
	public int getVirtualNewsId() {
		return virtualNewsId != null ? virtualNewsId : 0;
	}

	public String getOtherPoke() {
		return otherPoke;
	}

	public void setOtherPoke(String otherPoke) {
		this.otherPoke = otherPoke;
	}

	public String getMasterPokeId() {
		return masterPokeId;
	}

	public void setMasterPokeId(String masterPokeId) {
		this.masterPokeId = masterPokeId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
