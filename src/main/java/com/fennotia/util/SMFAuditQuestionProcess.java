/*
 * Holds one audit question's process, option and done-value identifiers, together with its update
 * count, max score and activity serial number, all as strings. The constructor sets all eight once
 * and there are no setters, so any change needs a new instance.
 */
package com.fennotia.util;

public class SMFAuditQuestionProcess {
    private String AuditProcessID ;
    private String AuditProcessName;
    private String AuditOptionID;
    private String AuditDoneValueID ;
    private String AuditDoneValue ;
    private String UpdateCount;
    private String MaxScore;
    private String ActivitySlNo;

    /**
     * The parameters are positional strings, with activitySlNo last after maxScore; none of them
     * is validated or converted.
     */
    public SMFAuditQuestionProcess(String auditProcessID, String auditProcessName, String auditOptionID, String auditDoneValueID, String auditDoneValue, String updateCount, String maxScore,String activitySlNo) {
        AuditProcessID = auditProcessID;
        AuditProcessName = auditProcessName;
        AuditOptionID = auditOptionID;
        AuditDoneValueID = auditDoneValueID;
        AuditDoneValue = auditDoneValue;
        UpdateCount = updateCount;
        MaxScore = maxScore;
        ActivitySlNo = activitySlNo;
    }

    public String getMaxScore() {
        return MaxScore;
    }

    public String getAuditProcessID() {
        return AuditProcessID;
    }


    public String getAuditProcessName() {
        return AuditProcessName;
    }

    public String getAuditOptionID() {
        return AuditOptionID;
    }

    public String getAuditDoneValueID() {
        return AuditDoneValueID;
    }

}
