/*
 * References media that already exists, by id, for a target object, together with a name and an
 * optional mediaFor string. The two constructors differ only in whether mediaFor is set.
 */
package com.ralvotra.android.rest.RequestModel;

import java.io.Serializable;

public class MediaUploadExistRequest implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -7405759075894904596L;
	private int existingMediaId;
	private int objectDataId;
	private String mediaName;
	private String mediaFor;
	
	/**
	 * Leaves mediaFor null; use the four-argument constructor when that value must be sent.
	 */
	public MediaUploadExistRequest(int existingMediaId, int objectDataId, String mediaName){
		this.existingMediaId = existingMediaId;
		this.objectDataId = objectDataId;
		this.mediaName = mediaName;
	}
	
	public MediaUploadExistRequest(int existingMediaId, int objectDataId, String mediaName, String mediaFor){
		this.existingMediaId = existingMediaId;
		this.objectDataId = objectDataId;
		this.mediaName = mediaName;
		this.mediaFor = mediaFor;
	}

	public int getExistingMediaId() {
		return existingMediaId;
	}

	public void setExistingMediaId(int existingMediaId) {
		this.existingMediaId = existingMediaId;
	}

	public int getObjectDataId() {
		return objectDataId;
	}

	public void setObjectDataId(int objectDataId) {
		this.objectDataId = objectDataId;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

}
