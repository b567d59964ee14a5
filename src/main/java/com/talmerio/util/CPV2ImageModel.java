/*
 * Pairs an integer reference id with an image string, defaulting to 0 and empty.
 */
package com.talmerio.util;

public class CPV2ImageModel {
	private int Refid=0;
	private String Image="";
	
	public  CPV2ImageModel(){
		
	}
	
	public  CPV2ImageModel(int refid,String image){
		this.Refid=refid;
		this.Image=image;
	}
	
	public int getRefid() {
		return Refid;
	}
	public void setRefid(int refid) {
		Refid = refid;
	}
	
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	/**
	 * Returns only the id; for example, Refid 5 gives "5".
	 */
	@Override
	public String toString() {
		 return String.valueOf(this.Refid);
	}
}
