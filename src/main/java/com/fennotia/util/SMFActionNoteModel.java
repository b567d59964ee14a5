/*
 * Holds one action-note record as nine string values that the constructor copies straight from its
 * arguments, with no checks or conversion, so a null argument comes back as null from its getter.
 * Remarks is the only value that can be replaced later, through setRemarks; the others stay as
 * constructed.
 */
package com.fennotia.util;

public class SMFActionNoteModel {
    private String AuditRefNo;
    private String KeyFindingID;
    private String KeyFindingDesc;
    private String KeyFindingValueID;
    private String KeyFindingValueDesc;
    private String ActionNote;
    private String ActionStatusID;
    private String ActionStatus;
    private String Remarks;

    public String getAuditRefNo() {
        return AuditRefNo;
    }

    public String getKeyFindingID() {
        return KeyFindingID;
    }


    public String getKeyFindingValueID() {
        return KeyFindingValueID;
    }

    public String getKeyFindingValueDesc() {
        return KeyFindingValueDesc;
    }

    public String getActionNote() {
        return ActionNote;
    }

    public String getActionStatusID() {
        return ActionStatusID;
    }

    public String getActionStatus() {
        return ActionStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Arguments map one-to-one onto the fields in the order listed, so swapping two adjacent
     * strings still compiles but stores each value under the wrong field.
     */
    public SMFActionNoteModel(String auditRefNo,String keyFindingID, String keyFindingDesc, String keyFindingValueID, String keyFindingValueDesc, String actionNote, String actionStatusID, String actionStatus, String remarks) {
        this.AuditRefNo = auditRefNo;
        this.KeyFindingID = keyFindingID;
        KeyFindingDesc = keyFindingDesc;
        this.KeyFindingValueID = keyFindingValueID;
        this.KeyFindingValueDesc = keyFindingValueDesc;
        this.ActionNote = actionNote;
        this.ActionStatusID = actionStatusID;
        this.ActionStatus = actionStatus;
        this.Remarks = remarks;
    }
}
