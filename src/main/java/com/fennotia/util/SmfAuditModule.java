/*
 * Holds one audit summary for a branch as twenty strings, covering identity, status, scoring,
 * action status, remarks and category, all set by the constructor. Only Remarks, Score, Percentage
 * and Rating can be changed afterwards, and each setter works alone. No value is parsed or
 * cross-checked here, so code that edits one figure is responsible for keeping the related ones
 * consistent.
 */
package com.fennotia.util;

public class SmfAuditModule {
    private String OurBranchID;
    private String BranchName;
    private String AuditRefNo;
    private String AuditDate;
    private String AuditDoneID;
    private String AuditDoneBy;
    private String AuditStatusID;
    private String AuditStatus;
    /**
     * Score, MaxScore and Percentage are kept as text. Nothing here parses them or checks that
     * Percentage agrees with Score over MaxScore, so a caller could store 5, 10 and 80 together
     * unchanged.
     */
    private String Score;
    private String MaxScore;
    private String Percentage;
    private String RatingID;
    private String Rating;
    private String UpdateCount;
    /**
     * IsEdit stays a string and is exposed only through getIsEdit; no boolean conversion happens
     * in this class.
     */
    private String IsEdit;
    private String ActionStatusID;
    private String ActionStatus;
    private String Remarks;

    private String AuditCategoryID;
    private String AuditCategory;

    public String getAuditCategoryID() {
        return AuditCategoryID;
    }

    public String getAuditCategory() {
        return AuditCategory;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOurBranchID() {
        return OurBranchID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getAuditRefNo() {
        return AuditRefNo;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public String getAuditDoneID() {
        return AuditDoneID;
    }

    public String getAuditDoneBy() {
        return AuditDoneBy;
    }

    public String getAuditStatusID() {
        return AuditStatusID;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public String getScore() {
        return Score;
    }

    /**
     * Replacing the score leaves Percentage and Rating as they were, so callers must update those
     * separately if they should stay in step.
     */
    public void setScore(String score) {
        Score = score;
    }

    public String getMaxScore() {
        return MaxScore;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public String getRatingID() {
        return RatingID;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getUpdateCount() {
        return UpdateCount;
    }

    public String getIsEdit() {
        return IsEdit;
    }

    public String getActionStatusID() {
        return ActionStatusID;
    }

    public String getActionStatus() {
        return ActionStatus;
    }

    /**
     * The twenty parameters follow the field declaration order exactly, ending with remarks and
     * then the two category values. Because every parameter is a String, a swap between adjacent
     * arguments compiles but files the value under the wrong field.
     */
    public SmfAuditModule(String ourBranchID, String branchName, String auditRefNo, String auditDate, String auditDoneID, String auditDoneBy, String auditStatusID, String auditStatus, String score, String maxScore, String percentage, String ratingID, String rating, String updateCount, String isEdit, String actionStatusID, String actionStatus, String remarks, String auditCategoryID, String auditCategory) {
        this.OurBranchID = ourBranchID;
        this.BranchName = branchName;
        this.AuditRefNo = auditRefNo;
        this.AuditDate = auditDate;
        this.AuditDoneID = auditDoneID;
        this.AuditDoneBy = auditDoneBy;
        this.AuditStatusID = auditStatusID;
        this.AuditStatus = auditStatus;
        this.Score = score;
        this.MaxScore = maxScore;
        this.Percentage = percentage;
        this.RatingID = ratingID;
        this.Rating = rating;
        this.UpdateCount = updateCount;
        this.IsEdit = isEdit;
        this.ActionStatusID = actionStatusID;
        this.ActionStatus = actionStatus;
        this.Remarks = remarks;

        this.AuditCategoryID = auditCategoryID;
        this.AuditCategory = auditCategory;
    }

}
