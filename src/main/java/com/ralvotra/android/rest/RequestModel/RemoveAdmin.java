/*
 * Names the entry to remove by id and the user removing it, with getters and setters for both
 * ints.
 */
package com.ralvotra.android.rest.RequestModel;

public class RemoveAdmin {
	
	private int id;
	private int removedBy;
	
	public RemoveAdmin(int id, int removedBy){
		this.setId(id);
		this.setRemovedBy(removedBy);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRemovedBy() {
		return removedBy;
	}

	public void setRemovedBy(int removedBy) {
		this.removedBy = removedBy;
	}
	

}
