/*
 * Names a board, the user being made admin and the user doing it, as three ints with plain getters
 * and setters.
 */
package com.ralvotra.android.rest.RequestModel;

public class MakeAdmin {
	
	private int invitedTo;
	private int boardId;
	private int invitedBy;
	
	/**
	 * The arguments are stored through the setters. Callers must follow the order invitedTo,
	 * boardId, invitedBy, because all three are ints and the compiler cannot catch a swap.
	 */
	public MakeAdmin(int invitedTo, int boardId, int invitedBy){
		this.setInvitedTo(invitedTo);
		this.setBoardId(boardId);
		this.setInvitedBy(invitedBy);
	}

	public int getInvitedTo() {
		return invitedTo;
	}

	public void setInvitedTo(int invitedTo) {
		this.invitedTo = invitedTo;
	}

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public int getInvitedBy() {
		return invitedBy;
	}

	public void setInvitedBy(int invitedBy) {
		this.invitedBy = invitedBy;
	}
	

}
