/*
 * Carries one audit line as strings: an audit function and activity with their score and max
 * score, plus application, center and officer details. The constructor fills every field, and
 * Score is the only one with a setter, so a recomputed score can be written back without
 * rebuilding the object.
 */
package com.fennotia.util;

public class SMFAuditDetails {
    /**
     * These empty-string defaults never survive construction, because the constructor assigns all
     * eleven fields; a null argument still yields null from the getter.
     */
    private String AuditFunctionID ="";
    private String AuditFunction="";
    private String AuditActivityID="";
    private String AuditActivity="";
    private String Score="";
    private String MaxScore="";

    private String ApplicationFileNo = "";
    private String CenterName = "";
    private String CenterID = "";
    private String OfficerID = "";
    private String OfficerName = "";

    public String getApplicationFileNo() {
        return ApplicationFileNo;
    }

    public String getCenterName() {
        return CenterName;
    }

    public String getCenterID() {
        return CenterID;
    }

    public String getOfficerID() {
        return OfficerID;
    }

    public String getOfficerName() {
        return OfficerName;
    }

    /**
     * centerName comes before centerID in the parameter list, even though the body assigns them in
     * the other order; callers must follow the parameter order.
     */
    public SMFAuditDetails(String auditFunctionID, String auditFunction, String auditActivityID, String auditActivity, String score, String maxScore,String applicationFileNo, String centerName, String centerID, String officerID, String officerName) {
        this.AuditFunctionID = auditFunctionID;
        this.AuditFunction = auditFunction;
        this.AuditActivityID = auditActivityID;
        this.AuditActivity = auditActivity;
        this.Score = score;
        this.MaxScore = maxScore;

        this.ApplicationFileNo = applicationFileNo;
        this.CenterID = centerID;
        this.CenterName = centerName;
        this.OfficerID = officerID;
        this.OfficerName = officerName;

    }

    public String getAuditFunctionID() {
        return AuditFunctionID;
    }

    public String getAuditFunction() {
        return AuditFunction;
    }

    public String getAuditActivityID() {
        return AuditActivityID;
    }

    public String getAuditActivity() {
        return AuditActivity;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getMaxScore() {
        return MaxScore;
    }
}
