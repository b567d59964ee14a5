/*
 * Holds ten string fields of one address and can't be changed once built: the constructor sets
 * every field, and there are only getters.
 */
package com.talmerio.util;

/** One address of a client, as the client details reply gives it. */
public class CustomerProfile_Address_Model {

	private String AddressType;
	private String Address1;
	private String Address2;
	private String LandMark;
	private String City;
	private String Pincode;
	private String Phone;
	private String Mobile;
	private String IsMailAddress;
	/**
	 * CityID is kept as its own value next to City, the name.
	 */
	private String CityID;

	/**
	 * Every parameter is a String, so two arguments passed in the wrong order still compile;
	 * values, null included, are stored as given with no check.
	 */
	public CustomerProfile_Address_Model(String addressType, String address1, String address2, String landMark,
			String city, String pincode, String phone, String mobile, String isMailAddress, String cityID) {
		super();
		AddressType = addressType;
		Address1 = address1;
		Address2 = address2;
		LandMark = landMark;
		City = city;
		Pincode = pincode;
		Phone = phone;
		Mobile = mobile;
		IsMailAddress = isMailAddress;
		CityID = cityID;
	}
	public String getAddressType() {
		return AddressType;
	}
	public String getAddress1() {
		return Address1;
	}
	public String getAddress2() {
		return Address2;
	}
	public String getLandMark() {
		return LandMark;
	}
	public String getCity() {
		return City;
	}
	public String getPincode() {
		return Pincode;
	}
	public String getPhone() {
		return Phone;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getIsMailAddress() {
		return IsMailAddress;
	}
	public String getCityID() {
		return CityID;
	}
}
