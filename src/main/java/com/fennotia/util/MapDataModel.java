/*
 * Holds one map entry: branch, group and client ids and names, an address and a coordinate pair.
 * Every value is given to the constructor. Only the address can be replaced afterwards.
 */
package com.fennotia.util;

public class MapDataModel {
    private String BranchID;
    private String BranchName;
    private String GroupID;
    private String GroupName;
    private String ClientID;
    private String ClientName;
    private String address;
    /**
     * The coordinates are boxed Double values and may be null; unboxing a null into a double
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public String getGroupID() {
        return GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getClientName() {
        return ClientName;
    }
    public String getAddress() {
        return address;
    }

    /**
     * The only setter, so the address is the one value that can change after construction.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The arguments follow the field order: branch, group, client, address, latitude, longitude.
     */
    public MapDataModel(String branchID_, String branchName_, String groupID_, String groupName_, String clientID_,
                        String clientName_, String address_, Double latitude_, Double longitude_) {
        this.BranchID = branchID_;
        this.BranchName = branchName_;
        this.GroupID = groupID_;
        this.GroupName = groupName_;
        this.ClientID = clientID_;
        this.ClientName = clientName_;
        this.address = address_;
        this.latitude = latitude_;
        this.longitude = longitude_;
    }

    public String getBranchID() {
        return BranchID;
    }

    public String getBranchName() {
        return BranchName;
    }
}
