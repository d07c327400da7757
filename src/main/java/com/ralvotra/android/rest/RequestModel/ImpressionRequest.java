/*
 * Sends a user id with a list of virtual news ids.
 */
package com.ralvotra.android.rest.RequestModel;

import java.io.Serializable;
import java.util.List;

public class ImpressionRequest implements Serializable {

	private static final long serialVersionUID = -7290845518171363818L;
	private int userId;
	/**
	 * The constructor, getter and setter all pass the list reference through, so any change the
	 * caller makes to that list after construction shows up here.
	 */
	private List<Integer> virtualNewsIds;

	public ImpressionRequest(int userId, List<Integer> virtualNewsIds) {
		this.userId = userId;
		this.virtualNewsIds = virtualNewsIds;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<Integer> getVirtualNewsIds() {
		return virtualNewsIds;
	}

	public void setVirtualNewsIds(List<Integer> virtualNewsIds) {
		this.virtualNewsIds = virtualNewsIds;
	}

}
