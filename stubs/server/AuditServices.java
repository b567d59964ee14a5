/*
 * Stub server services of the SMF audit module (com.raldedex): audit lists, the checklist
 * (functions, activities, questions with options and deviations), answers, key findings,
 * completion with score and rating, action notes and the centre/officer/file searches. Part of
 * the stub server (see StubServer.java); it is not the bank's server. Master data comes from
 * data/audit.tsv; the audits, answers, findings and notes it keeps are the ones posted (and the
 * seeded ones of that file).
 *
 * Tables: audit_function, audit_activity, audit_question, audit_option, audit_deviation,
 * audit_keyfinding, audit_centre, audit_officer, audit_file (masters);
 * audit (one row an audit), audit_detail (an answered activity of an audit), audit_answer,
 * audit_answer_dev, audit_finding (key findings chosen in an audit, with their action notes).
 * Dates are kept as yyyy-MM-dd, received as MM/dd/yyyy and sent as yyyy-MM-ddT00:00:00+05:30.
 */
package stubs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AuditServices {

    static final String POSITIVE = "AuditPositiveKeyID";
    static final String NEGATIVE = "AuditNegativeKeyID";

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        s.registerSession("getAuditList", r -> {
            String from = date(r.get("FromAuditDate"));
            String to = date(r.get("ToAuditDate"));
            if (from == null || to == null) {
                return StubServer.reply("0", "Invalid date", "");
            }
            StringBuilder data = new StringBuilder();
            for (Map<String, String> a : db.select("audit", "OurBranchID", r.get("OurBranchID"))) {
                // the action-note list (8669) holds the completed audits only
                if (r.get("ModuleID").equals("8669") && !a.get("AuditStatusID").equals("COMP")
                        || !from.isEmpty() && a.get("AuditDate").compareTo(from) < 0
                        || !to.isEmpty() && a.get("AuditDate").compareTo(to) > 0
                        || !r.get("AuditDoneID").isEmpty() && !a.get("AuditDoneID").equalsIgnoreCase(r.get("AuditDoneID"))
                        || !r.get("ActionStatusID").isEmpty() && !a.get("ActionStatusID").equalsIgnoreCase(r.get("ActionStatusID"))) {
                    continue;
                }
                double[] sc = score(db, a.get("AuditRefNo"), null);
                double pct = sc[1] == 0 ? 0 : Math.round(sc[0] * 10000 / sc[1]) / 100.0;
                String rating = pct >= 80 ? "G" : pct >= 50 ? "Y" : "R";
                Map<String, String> branch = db.find("branch", "OurBranchID", a.get("OurBranchID"));
                data.append(StubServer.element("AuditDetails", StubServer.map(
                        "OurBranchID", a.get("OurBranchID"),
                        "BranchName", branch == null ? "" : branch.get("BranchName"),
                        "AuditRefNo", a.get("AuditRefNo"),
                        "AuditDate", a.get("AuditDate") + "T00:00:00+05:30",
                        "AuditDoneID", a.get("AuditDoneID"),
                        "AuditDoneBy", auditorName(db, a.get("AuditDoneID")),
                        "AuditStatusID", a.get("AuditStatusID"),
                        "AuditStatus", statusName(a.get("AuditStatusID")),
                        "ActionStatusID", a.get("ActionStatusID"),
                        "ActionStatus", statusName(a.get("ActionStatusID")),
                        "Score", num(sc[0]), "MaxScore", num(sc[1]), "Percentage", num(pct),
                        "RatingID", rating,
                        "Rating", rating.equals("G") ? "Good" : rating.equals("Y") ? "Average" : "Poor",
                        "UpdateCount", a.get("UpdateCount"),
                        "IsEdit", "true",
                        "Remarks", a.get("Remarks"),
                        "AuditCategoryID", a.get("AuditCategoryID"),
                        "AuditCategory", categoryName(a.get("AuditCategoryID")))));
            }
            return StubServer.reply("1", "", data.toString());
        });

        // The checklist, each activity marked "true" when the audit holds its answers.
        s.registerSession("getAuditFuncActList", r -> {
            String ref = r.get("AuditRefNo");
            if (!ref.isEmpty() && audit(db, r) == null) {
                return StubServer.reply("0", "Audit " + ref + " not found", "");
            }
            StringBuilder data = new StringBuilder(StubServer.elements("AuditFunction", db.rows("audit_function"),
                    "AuditFunctionID", "AuditFunctionName"));
            for (Map<String, String> act : db.rows("audit_activity")) {
                boolean done = !ref.isEmpty() && db.find("audit_detail", "AuditRefNo", ref,
                        "AuditActivityID", act.get("AuditActivityID")) != null;
                data.append(StubServer.element("AuditActivity", StubServer.map(
                        "AuditFunctionID", act.get("AuditFunctionID"),
                        "AuditActivityID", act.get("AuditActivityID"),
                        "AuditActivityName", act.get("AuditActivityName"),
                        "AuditActivityStatus", String.valueOf(done))));
            }
            return StubServer.reply("1", "", data.toString());
        });

        // One activity's questions, their option and deviation masters and what the audit holds.
        s.registerSession("getAuditPrcDevList", r -> {
            String ref = r.get("AuditRefNo");
            Map<String, String> a = ref.isEmpty() ? null : audit(db, r);
            if (!ref.isEmpty() && a == null) {
                return StubServer.reply("0", "Audit " + ref + " not found", "");
            }
            List<Map<String, String>> qs = db.select("audit_question",
                    "AuditFunctionID", r.get("AuditFunctionID"), "AuditActivityID", r.get("AuditActivityID"));
            if (qs.isEmpty()) {
                return StubServer.reply("0", "No questions for this activity", "");
            }
            Map<String, String> det = db.find("audit_detail", "AuditRefNo", ref, "AuditActivityID", r.get("AuditActivityID"));
            String slno = det == null ? "" : det.get("ActivitySlNo");
            StringBuilder data = new StringBuilder();
            Set<String> optionSets = new LinkedHashSet<String>();
            for (Map<String, String> q : qs) {
                Map<String, String> ans = db.find("audit_answer", "AuditRefNo", ref, "AuditProcessID", q.get("AuditProcessID"));
                String valueId = ans == null ? "" : ans.get("AuditDoneValueID");
                Map<String, String> opt = db.find("audit_option", "AuditOptionID", q.get("AuditOptionID"), "SubCodeID", valueId);
                data.append(StubServer.element("AuditProcess", StubServer.map(
                        "AuditProcessID", q.get("AuditProcessID"),
                        "AuditProcessName", q.get("AuditProcessName"),
                        "AuditOptionID", q.get("AuditOptionID"),
                        "AuditDoneValueID", valueId,
                        "AuditDoneValue", opt == null ? "" : opt.get("Description"),
                        "UpdateCount", a == null ? "1" : a.get("UpdateCount"),
                        "MaxScore", q.get("MaxScore"),
                        "ActivitySlNo", slno)));
                optionSets.add(q.get("AuditOptionID"));
            }
            data.append(StubServer.element("AuditActivityList", StubServer.map(
                    "CenterName", det == null ? "" : det.get("CenterName"),
                    "GroupID", det == null ? "" : det.get("GroupID"),
                    "ApplicationFileNo", det == null ? "" : det.get("ApplicationFileNo"),
                    "OfficerID", det == null ? "" : det.get("OfficerID"),
                    "ActivitySlNo", slno,
                    "OfficerName", det == null ? "" : officerName(db, det.get("OfficerID")))));
            for (String set : optionSets) {
                data.append(StubServer.elements("OptionList", db.select("audit_option", "AuditOptionID", set),
                        "AuditOptionID", "SubCodeID", "Description", "Score", "IsDefault", "IsDeviationAllowed"));
            }
            for (Map<String, String> q : qs) {
                data.append(StubServer.elements("DeviationList", db.select("audit_deviation", "AuditProcessID", q.get("AuditProcessID")),
                        "AuditProcessID", "SubCodeID", "Description"));
                for (Map<String, String> d : db.select("audit_answer_dev", "AuditRefNo", ref, "AuditProcessID", q.get("AuditProcessID"))) {
                    data.append(StubServer.element("AuditDeviation", StubServer.map(
                            "AuditProcessID", d.get("AuditProcessID"), "AuditDoneDeviationID", d.get("SubCodeID"))));
                }
            }
            return StubServer.reply("1", "", data.toString());
        });

        // INPR: saves one activity's answers (a new audit when AuditRefNo is ""). COMP: completes the audit.
        s.register("postAuditProcess", r -> {
            String op = s.operator(r);
            if (op == null) {
                return StubServer.invalidSession();
            }
            String day = date(r.get("AuditDate"));
            if (day == null || day.isEmpty()) {
                return StubServer.reply("0", "Invalid audit date", "");
            }
            Map<String, String> a;
            boolean isNew = r.get("AuditRefNo").isEmpty();
            if (isNew) {
                if (!r.get("AuditStatusID").equals("INPR")) {
                    return StubServer.reply("0", "Audit reference number is required", "");
                }
                a = StubServer.map("AuditRefNo", String.valueOf(db.next("audit", "AuditRefNo")),
                        "OurBranchID", r.get("OurBranchID"), "AuditDate", day, "AuditDoneID", op,
                        "AuditStatusID", "INPR", "ActionStatusID", "PEND", "UpdateCount", "0",
                        "Remarks", "", "AuditCategoryID", "");
            } else {
                a = audit(db, r);
                if (a == null) {
                    return StubServer.reply("0", "Audit " + r.get("AuditRefNo") + " not found", "");
                }
            }
            if (a.get("AuditStatusID").equals("COMP")) {
                return StubServer.reply("0", "Audit " + a.get("AuditRefNo") + " is already completed", "");
            }
            String ref = a.get("AuditRefNo");
            if (r.get("AuditStatusID").equals("COMP")) {
                if (db.find("audit_detail", "AuditRefNo", ref) == null) {
                    return StubServer.reply("0", "No activity of the audit is answered", "");
                }
                if (db.find("audit_finding", "AuditRefNo", ref) == null) {
                    return StubServer.reply("0", "Please enter at least one key finding", "");
                }
                if (!r.get("AuditCategoryID").matches("[BP]")) {
                    return StubServer.reply("0", "Please select the audit category", "");
                }
                a.put("AuditStatusID", "COMP");
                a.put("ActionStatusID", "PEND");
                a.put("AuditDate", day);
                a.put("Remarks", r.get("Remarks"));
                a.put("AuditCategoryID", r.get("AuditCategoryID"));
            } else {
                List<Map<String, String>> answers = JsonRows.items(r.get("AuditProcess"), "dt_AuditProcess");
                List<Map<String, String>> details = JsonRows.items(r.get("ActivityDetails"), "dt_ActivityDetails");
                if (answers.isEmpty() || details.isEmpty()) {
                    return StubServer.reply("0", "No answers posted", "");
                }
                String activity = details.get(0).get("AuditActivityID");
                for (Map<String, String> ans : answers) {
                    if (db.find("audit_option", "AuditOptionID", ans.get("AuditOptionID"), "SubCodeID", ans.get("AuditDoneValueID")) == null) {
                        return StubServer.reply("0", "All questions are mandatory", "");
                    }
                }
                if (isNew) {
                    db.insert("audit", a);
                }
                Map<String, String> old = db.find("audit_detail", "AuditRefNo", ref, "AuditActivityID", activity);
                String slno = old != null ? old.get("ActivitySlNo") : String.valueOf(db.next("audit_detail", "ActivitySlNo"));
                clearActivity(db, ref, activity);
                for (Map<String, String> ans : answers) {
                    db.insert("audit_answer", StubServer.map("AuditRefNo", ref, "AuditActivityID", activity,
                            "AuditProcessID", ans.get("AuditProcessID"), "AuditOptionID", ans.get("AuditOptionID"),
                            "AuditDoneValueID", ans.get("AuditDoneValueID")));
                }
                for (Map<String, String> dev : JsonRows.items(r.get("AuditDeviation"), "dt_AuditDeviation")) {
                    db.insert("audit_answer_dev", StubServer.map("AuditRefNo", ref, "AuditActivityID", activity,
                            "AuditProcessID", dev.get("AuditProcessID"), "SubCodeID", dev.get("SubCodeID")));
                }
                Map<String, String> d = details.get(0);
                db.insert("audit_detail", StubServer.map("AuditRefNo", ref, "AuditActivityID", activity,
                        "ApplicationFileNo", value(d, "ApplicationFileNo"), "CenterName", value(d, "CenterName"),
                        "GroupID", value(d, "GroupID"), "OfficerID", value(d, "OfficerID"),
                        "MaxScore", value(d, "MaxScore"), "ActivitySlNo", slno));
            }
            return updated(a);
        });

        s.registerSession("DeleteAuditActivity", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null || a.get("AuditStatusID").equals("COMP")) {
                return StubServer.reply("0", a == null ? "Audit not found" : "Audit is already completed", "");
            }
            if (db.find("audit_detail", "AuditRefNo", a.get("AuditRefNo"), "AuditActivityID", r.get("AuditActivityID")) == null) {
                return StubServer.reply("0", "The activity has no saved answers", "");
            }
            clearActivity(db, a.get("AuditRefNo"), r.get("AuditActivityID"));
            return updated(a);
        });

        s.registerSession("DeleteAuditProcess", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null) {
                return StubServer.reply("0", "Audit not found", "");
            }
            String ref = a.get("AuditRefNo");
            for (String t : new String[] {"audit_detail", "audit_answer", "audit_answer_dev", "audit_finding", "audit"}) {
                db.delete(t, "AuditRefNo", ref);
            }
            return StubServer.reply("1", "Audit " + ref + " deleted", "");
        });

        s.registerSession("getAuditKeyFindList", r -> {
            if (audit(db, r) == null) {
                return StubServer.reply("0", "Audit not found", "");
            }
            return StubServer.reply("1", "", findings(db, r.get("AuditRefNo")));
        });

        s.registerSession("postAdtKeyFindings", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null || a.get("AuditStatusID").equals("COMP")) {
                return StubServer.reply("0", a == null ? "Audit not found" : "Audit is already completed", "");
            }
            List<Map<String, String>> chosen = new ArrayList<Map<String, String>>();
            for (Map<String, String> k : JsonRows.items(r.get("PositiveKeys"), "dt_AuditPositiveFindings")) {
                chosen.add(StubServer.map("KeyFindingID", POSITIVE, "KeyFindingValueID", k.get("PositiveKeyID"), "Remarks", value(k, "Remarks")));
            }
            for (Map<String, String> k : JsonRows.items(r.get("NegativeKeys"), "dt_AuditNegativeFindings")) {
                chosen.add(StubServer.map("KeyFindingID", NEGATIVE, "KeyFindingValueID", k.get("NegativeKeyID"), "Remarks", value(k, "Remarks")));
            }
            for (Map<String, String> k : chosen) {
                if (db.find("audit_keyfinding", "KeyFindingID", k.get("KeyFindingID"), "KeyFindingValueID", k.get("KeyFindingValueID")) == null) {
                    return StubServer.reply("0", "Unknown key finding " + k.get("KeyFindingValueID"), "");
                }
            }
            db.delete("audit_finding", "AuditRefNo", a.get("AuditRefNo"));
            for (Map<String, String> k : chosen) {
                k.put("AuditRefNo", a.get("AuditRefNo"));
                k.put("ActionNote", "");
                db.insert("audit_finding", k);
            }
            return updated(a);
        });

        // The answered activities with their scores, the answers, deviations and key findings.
        s.registerSession("getAuditDetails", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null) {
                return StubServer.reply("0", "Audit not found", "");
            }
            String ref = a.get("AuditRefNo");
            StringBuilder data = new StringBuilder();
            for (Map<String, String> det : db.select("audit_detail", "AuditRefNo", ref)) {
                Map<String, String> act = db.find("audit_activity", "AuditActivityID", det.get("AuditActivityID"));
                Map<String, String> fn = db.find("audit_function", "AuditFunctionID", act.get("AuditFunctionID"));
                data.append(StubServer.element("AuditDetails", StubServer.map(
                        "AuditFunctionID", fn.get("AuditFunctionID"), "AuditFunction", fn.get("AuditFunctionName"),
                        "AuditActivityID", act.get("AuditActivityID"), "AuditActivity", act.get("AuditActivityName"),
                        "Score", num(score(db, ref, act.get("AuditActivityID"))[0]), "MaxScore", det.get("MaxScore"),
                        "ApplicationFileNo", det.get("ApplicationFileNo"), "CenterName", det.get("CenterName"),
                        "CenterID", det.get("GroupID"), "GroupID", det.get("GroupID"),
                        "OfficerID", det.get("OfficerID"), "Officer", officerName(db, det.get("OfficerID")))));
            }
            for (Map<String, String> ans : db.select("audit_answer", "AuditRefNo", ref)) {
                Map<String, String> q = db.find("audit_question", "AuditProcessID", ans.get("AuditProcessID"));
                Map<String, String> opt = db.find("audit_option", "AuditOptionID", ans.get("AuditOptionID"), "SubCodeID", ans.get("AuditDoneValueID"));
                data.append(StubServer.element("ProcessDetails", StubServer.map(
                        "AuditProcessID", ans.get("AuditProcessID"), "AuditProcess", q.get("AuditProcessName"),
                        "AuditFunctionID", q.get("AuditFunctionID"), "AuditActivityID", ans.get("AuditActivityID"),
                        "Score", opt.get("Score"), "AuditDoneValueID", ans.get("AuditDoneValueID"),
                        "AuditDoneValue", opt.get("Description"))));
            }
            for (Map<String, String> dev : db.select("audit_answer_dev", "AuditRefNo", ref)) {
                Map<String, String> d = db.find("audit_deviation", "AuditProcessID", dev.get("AuditProcessID"), "SubCodeID", dev.get("SubCodeID"));
                data.append(StubServer.element("Deviations", StubServer.map("AuditProcessID", dev.get("AuditProcessID"),
                        "AuditDoneDeviation", d == null ? "" : d.get("Description"), "AuditDoneDeviationID", dev.get("SubCodeID"))));
            }
            return StubServer.reply("1", "", data + findings(db, ref));
        });

        s.registerSession("getAuditActionNote", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null) {
                return StubServer.reply("0", "Audit not found", "");
            }
            StringBuilder data = new StringBuilder();
            for (Map<String, String> f : db.select("audit_finding", "AuditRefNo", a.get("AuditRefNo"))) {
                Map<String, String> k = db.find("audit_keyfinding", "KeyFindingID", f.get("KeyFindingID"), "KeyFindingValueID", f.get("KeyFindingValueID"));
                data.append(StubServer.element("ActionNoteList", StubServer.map(
                        "AuditRefNo", a.get("AuditRefNo"), "KeyFindingID", f.get("KeyFindingID"),
                        "KeyFindingDesc", k.get("KeyFindingDesc"), "KeyFindingValueID", f.get("KeyFindingValueID"),
                        "KeyFindingValueDesc", k.get("KeyFindingValueDesc"), "ActionNote", f.get("ActionNote"),
                        "ActionStatusID", a.get("ActionStatusID"), "ActionStatus", statusName(a.get("ActionStatusID")),
                        "Remarks", f.get("Remarks"))));
            }
            return StubServer.reply("1", "", data.toString());
        });

        // Stores the posted action notes and sets the audit's action status.
        s.registerSession("postFuncActLst", r -> {
            Map<String, String> a = audit(db, r);
            if (a == null || !a.get("AuditStatusID").equals("COMP")) {
                return StubServer.reply("0", a == null ? "Audit not found" : "Audit is not completed yet", "");
            }
            String status = r.get("ActionStatusID");
            if (!status.matches("PEND|INPR|COMP")) {
                return StubServer.reply("0", "Invalid action status", "");
            }
            for (Map<String, String> n : JsonRows.items(r.get("ActionNote"), "dt_AuditActionNote")) {
                Map<String, String> f = db.find("audit_finding", "AuditRefNo", a.get("AuditRefNo"),
                        "KeyFindingID", n.get("KeyFindingID"), "KeyFindingValueID", n.get("KeyFindingValueID"));
                if (f == null) {
                    return StubServer.reply("0", "Key finding " + n.get("KeyFindingValueID") + " is not part of the audit", "");
                }
                f.put("ActionNote", value(n, "ActionNoteValue"));
            }
            if (status.equals("COMP")) {
                for (Map<String, String> f : db.select("audit_finding", "AuditRefNo", a.get("AuditRefNo"), "KeyFindingID", NEGATIVE)) {
                    if (f.get("ActionNote").trim().isEmpty()) {
                        return StubServer.reply("0", "Action notes for all negative key findings are mandatory", "");
                    }
                }
            }
            a.put("ActionStatusID", status);
            return updated(a);
        });

        // The operators who have done audits in the branch.
        s.registerSession("getAuditOfficerList", r -> {
            Set<String> ids = new LinkedHashSet<String>();
            for (Map<String, String> a : db.select("audit", "OurBranchID", r.get("OurBranchID"))) {
                ids.add(a.get("AuditDoneID"));
            }
            StringBuilder data = new StringBuilder();
            for (String id : ids) {
                data.append(StubServer.element("AuditOperatorList", StubServer.map("AuditDoneByName", auditorName(db, id), "AuditDoneID", id)));
            }
            return StubServer.reply("1", "", data.toString());
        });

        s.register("getGroupSearchList", r -> search(s, r, "audit_centre", "GroupList", "GroupID", "GroupName", "GroupID", "GroupName"));
        s.register("getOfficerSearchList", r -> search(s, r, "audit_officer", "OfficerList", "OfficerID", "OfficerName", "OfficerID", "OfficerName"));
        s.register("getGLOWFileNoSearch", r -> search(s, r, "audit_file", "FileNo", "ApplicationFileNo", "CenterName", "FileNo", "CenterName"));
    }

    /** Rows of the branch whose two columns contain the two posted values (ignoring case). */
    static String search(StubServer s, StubServer.Request r, String table, String element, String idCol, String nameCol,
            String idField, String nameField) {
        if (s.operator(r) == null) {
            return StubServer.invalidSession();
        }
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : s.store.select(table, "OurBranchID", r.get("OurBranchID"))) {
            if (row.get(idCol).toLowerCase(Locale.ROOT).contains(r.get(idField).trim().toLowerCase(Locale.ROOT))
                    && row.get(nameCol).toLowerCase(Locale.ROOT).contains(r.get(nameField).trim().toLowerCase(Locale.ROOT))) {
                out.add(row);
            }
        }
        return out.isEmpty() ? StubServer.reply("0", "No records found", "")
                : StubServer.reply("1", "", StubServer.elements(element, out, idCol, nameCol));
    }

    /** The audit of the posted AuditRefNo in the posted branch, or null. */
    static Map<String, String> audit(StubServer.Store db, StubServer.Request r) {
        return r.get("AuditRefNo").isEmpty() ? null
                : db.find("audit", "AuditRefNo", r.get("AuditRefNo"), "OurBranchID", r.get("OurBranchID"));
    }

    static void clearActivity(StubServer.Store db, String ref, String activity) {
        for (String t : new String[] {"audit_detail", "audit_answer", "audit_answer_dev"}) {
            db.delete(t, "AuditRefNo", ref, "AuditActivityID", activity);
        }
    }

    /** Counts the change and answers with the Audit element the app keeps. */
    static String updated(Map<String, String> a) {
        a.put("UpdateCount", String.valueOf(Integer.parseInt(a.get("UpdateCount")) + 1));
        return StubServer.reply("1", "", StubServer.element("Audit",
                StubServer.map("UpdateCount", a.get("UpdateCount"), "AuditRefNo", a.get("AuditRefNo"))));
    }

    /** {score, max score} of an audit, or of one of its activities. */
    static double[] score(StubServer.Store db, String ref, String activity) {
        double[] sc = new double[2];
        for (Map<String, String> ans : db.select("audit_answer", "AuditRefNo", ref)) {
            if (activity == null || activity.equals(ans.get("AuditActivityID"))) {
                Map<String, String> opt = db.find("audit_option", "AuditOptionID", ans.get("AuditOptionID"), "SubCodeID", ans.get("AuditDoneValueID"));
                sc[0] += opt == null ? 0 : Double.parseDouble(opt.get("Score"));
                sc[1] += Double.parseDouble(db.find("audit_question", "AuditProcessID", ans.get("AuditProcessID")).get("MaxScore"));
            }
        }
        return sc;
    }

    /** Every key finding, marked as chosen in the audit with its remark and action note. */
    static String findings(StubServer.Store db, String ref) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> k : db.rows("audit_keyfinding")) {
            Map<String, String> f = db.find("audit_finding", "AuditRefNo", ref,
                    "KeyFindingID", k.get("KeyFindingID"), "KeyFindingValueID", k.get("KeyFindingValueID"));
            b.append(StubServer.element(k.get("KeyFindingID").equals(POSITIVE) ? "PositiveKeyFindings" : "NegativeKeyFindings",
                    StubServer.map("IsAuditDone", String.valueOf(f != null), "KeyFindingID", k.get("KeyFindingID"),
                            "KeyFindingDesc", k.get("KeyFindingDesc"), "KeyFindingValueID", k.get("KeyFindingValueID"),
                            "KeyFindingValueDesc", k.get("KeyFindingValueDesc"),
                            "Remarks", f == null ? "" : f.get("Remarks"), "ActionNote", f == null ? "" : f.get("ActionNote"))));
        }
        return b.toString();
    }

    /** The name of the operator (shell table "operator") who did an audit. */
    static String auditorName(StubServer.Store db, String id) {
        Map<String, String> op = db.find("operator", "OperatorID", id);
        return op == null ? id : op.get("Name");
    }

    static String officerName(StubServer.Store db, String id) {
        Map<String, String> o = db.find("audit_officer", "OfficerID", id);
        return o == null ? "" : o.get("OfficerName");
    }

    static String statusName(String id) {
        return id.equals("COMP") ? "Completed" : id.equals("INPR") ? "In Progress" : id.equals("PEND") ? "Pending" : "";
    }

    static String categoryName(String id) {
        return id.equals("B") ? "Business" : id.equals("P") ? "Process" : "";
    }

    static String value(Map<String, String> m, String key) {
        return m.containsKey(key) ? m.get(key) : "";
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    /** MM/dd/yyyy (as the app sends dates) to yyyy-MM-dd; "" stays ""; null when not a date. */
    static String date(String mdy) {
        if (mdy.isEmpty()) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy", Locale.ROOT);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(in.parse(mdy));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The rows of the JSON the app posts: {"JSON":[{"dt_X":[{"k":"v",...},...]}]}, values as text. */
    static class JsonRows {
        private final String s;
        private int i;

        private JsonRows(String s) {
            this.s = s;
        }

        @SuppressWarnings("unchecked")
        static List<Map<String, String>> items(String json, String table) {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            if (json.trim().isEmpty()) {
                return out;
            }
            Object root = new JsonRows(json).value();
            for (Object block : (List<Object>) ((Map<String, Object>) root).get("JSON")) {
                Object rows = ((Map<String, Object>) block).get(table);
                for (Object row : rows == null ? new ArrayList<Object>() : (List<Object>) rows) {
                    Map<String, String> m = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) row).entrySet()) {
                        m.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                    out.add(m);
                }
            }
            return out;
        }

        private Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                i++;
                while (next() != '}') {
                    i--;
                    String k = (String) value();
                    next(); // ':'
                    m.put(k, value());
                    if (next() != ',') {
                        i--;
                    }
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<Object>();
                i++;
                while (next() != ']') {
                    i--;
                    l.add(value());
                    if (next() != ',') {
                        i--;
                    }
                }
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        } else if (ch == 't') {
                            ch = '\t';
                        }
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            return s.substring(start, i);
        }

        private char next() {
            skip();
            return s.charAt(i++);
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
