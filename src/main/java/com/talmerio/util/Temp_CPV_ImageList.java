/*
 * Records one image type: its id and name, plus two strings saying whether an image exists and
 * whether one is mandatory. The empty defaults are always replaced by the constructor arguments,
 * null included, and the values are read back through getters only.
 */
package com.talmerio.util;

public class Temp_CPV_ImageList {
	private String ImageTypeID="";
	private String ImageType="";
	private String IsImageExists="";
	private String IsImageMandatory="";

	public Temp_CPV_ImageList(String imageTypeID, String imageType,
			String isImageExists, String isImageMandatory) {
		super();
		ImageTypeID=imageTypeID;
		ImageType=imageType;
		IsImageExists=isImageExists;
		IsImageMandatory=isImageMandatory;
	}

	public String getImageTypeID() {
		return ImageTypeID;
	}
	public String getIsImageMandatory() {
		return IsImageMandatory;
	}

	public String getImageType() {
		return ImageType;
	}
	public String getIsImageExists() {
		return IsImageExists;
	}
}
