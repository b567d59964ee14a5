/*
 * Stub server services of the SCV (centre visit) module: the day's visit list with its search
 * filters, the search screen's code lists, a visit's observations (criteria, choices, answers,
 * remarks), posting and deleting them, and the record lock. Part of the stub server (see
 * StubServer.java); it is not the bank's server. Works from the tables of data/scv.tsv
 * (described at the top of that file) and the shell's branch and operator_branch tables.
 */
package stubs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScvServices {

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        // The branch's visits on the meeting date, filtered by IsSuggested, OfficerID and SCVStatusID ("" = all).
        s.register("get_SUR_SCVTracker", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            String branch = r.get("OurBranchID");
            String date = date(db, branch, r.get("MeetingDate"));
            if (date == null) {
                return StubServer.reply("0", "Invalid meeting date " + r.get("MeetingDate"), "");
            }
            String suggested = r.get("IsSuggested").replace("true", "1").replace("false", "0");
            StringBuilder data = new StringBuilder();
            for (Map<String, String> m : db.select("scv_meeting", "OurBranchID", branch, "MeetingDate", date)) {
                Map<String, String> track = db.find("scv_track", "SCVID", m.get("SCVID"));
                String statusId = track == null ? "N" : "V";
                if (!suggested.isEmpty() && !suggested.equals(m.get("IsSuggested"))
                        || !r.get("OfficerID").isEmpty() && !r.get("OfficerID").equalsIgnoreCase(m.get("OfficerID"))
                        || !r.get("SCVStatusID").isEmpty() && !r.get("SCVStatusID").equalsIgnoreCase(statusId)) {
                    continue;
                }
                Map<String, String> centre = db.find("scv_centre", "OurBranchID", branch, "CenterID", m.get("CenterID"));
                data.append(StubServer.element("SCVDetails", StubServer.map(
                        "CenterID", m.get("CenterID"), "CenterName", centre == null ? "" : centre.get("CenterName"),
                        "MeetingTime", m.get("MeetingTime"), "Tagging", m.get("Tagging"),
                        "VisitStatus", db.find("scv_status", "SubCodeID", statusId).get("Description"),
                        "IsEditable", m.get("IsEditable"), "SCVID", m.get("SCVID"),
                        "IsSuggested", "1".equals(m.get("IsSuggested")) ? "Suggested" : "Not suggested")));
            }
            data.append(StubServer.element("CurrentDate", StubServer.map("MeetingDate", date + "T00:00:00+05:30")));
            return StubServer.reply("1", "", data.toString());
        });

        // Code lists of the search screen: centre kinds, the officers with visits on the date, visit statuses.
        s.register("get_SUR_CenterOfficers", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            String branch = r.get("OurBranchID");
            String date = date(db, branch, r.get("MeetingDate"));
            if (date == null) {
                return StubServer.reply("0", "Invalid meeting date " + r.get("MeetingDate"), "");
            }
            StringBuilder data = new StringBuilder(StubServer.elements("Centers", db.rows("scv_suggested"), "SubCodeID", "Description"));
            for (Map<String, String> o : db.select("scv_officer", "OurBranchID", branch)) {
                if (db.find("scv_meeting", "OurBranchID", branch, "MeetingDate", date, "OfficerID", o.get("OfficerID")) != null) {
                    data.append(StubServer.element("CenterOfficerList", StubServer.map(
                            "OfficerID", o.get("OfficerID"), "OfficerName", o.get("OfficerName"))));
                }
            }
            data.append(StubServer.elements("VisitStatus", db.rows("scv_status"), "SubCodeID", "Description", "DisplayOrder"));
            return StubServer.reply("1", "", data.toString());
        });

        // A visit's criteria with their choices and one observation row per criterion (empty when not
        // visited), plus the remarks; takes the visit's record lock for the operator.
        s.register("get_SUR_SCVObs", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            String op = s.operator(r);
            Map<String, String> m = db.find("scv_meeting", "SCVID", r.get("SCVID"), "OurBranchID", r.get("OurBranchID"));
            if (m == null) {
                return StubServer.reply("0", "No such centre visit", "");
            }
            err = lockedByOther(db, op, m.get("SCVID"));
            if (err != null) {
                return err;
            }
            if (db.find("record_lock", "OperatorID", op, "LockModuleID", MODULE, "PKKey", m.get("SCVID")) == null) {
                db.insert("record_lock", StubServer.map("OperatorID", op, "LockModuleID", MODULE, "PKKey", m.get("SCVID")));
            }
            Map<String, String> track = db.find("scv_track", "SCVID", m.get("SCVID"));
            StringBuilder data = new StringBuilder(StubServer.elements("UserCodeDetails", db.rows("scv_criteria"),
                    "ID", "IDDesc", "SubCodeID", "SubCodeDesc"));
            for (String id : criteria(db)) {
                Map<String, String> obs = track == null ? null : db.find("scv_obs", "TrackID", track.get("TrackID"), "CriteriaID", id);
                data.append(StubServer.element("ObservationDetails", StubServer.map(
                        "TrackID", track == null ? "" : track.get("TrackID"), "CriteriaID", id,
                        "Value", obs == null ? "" : obs.get("Value"), "UpdateCount", track == null ? "" : track.get("UpdateCount"))));
            }
            // the app reads the reply line by line and drops line breaks, so they travel as &#10;
            data.append(StubServer.element("ObsRemarks", StubServer.map("Remarks", track == null ? "" : track.get("Remarks")))
                    .replace("\n", "&#10;"));
            return StubServer.reply("1", "", data.toString());
        });

        // Records (TrackID "") or updates (TrackID and the UpdateCount read) a visit's answers and remarks.
        s.register("post_SUR_SCVTracker", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            Map<String, String> m = db.find("scv_meeting", "SCVID", r.get("SCVID"), "OurBranchID", r.get("OurBranchID"));
            if (m == null) {
                return StubServer.reply("0", "No such centre visit", "");
            }
            Map<String, String> track = db.find("scv_track", "SCVID", m.get("SCVID"));
            err = writable(db, s.operator(r), m, track, r);
            if (err != null) {
                return err;
            }
            Map<String, String> answers = answers(r.get("DetailRecords"));
            for (String id : criteria(db)) {
                String v = answers.get(id.toUpperCase());
                if (v == null || db.find("scv_criteria", "ID", id, "SubCodeID", v) == null) {
                    return StubServer.reply("0", "All criteria must be answered", "");
                }
            }
            if (track == null) {
                track = db.insert("scv_track", StubServer.map("TrackID", String.valueOf(db.next("scv_track", "TrackID")),
                        "SCVID", m.get("SCVID"), "Remarks", "", "UpdateCount", "0"));
            }
            track.put("Remarks", r.get("SCVRemarks"));
            track.put("UpdateCount", String.valueOf(Integer.parseInt(track.get("UpdateCount")) + 1));
            db.delete("scv_obs", "TrackID", track.get("TrackID"));
            for (String id : criteria(db)) {
                db.insert("scv_obs", StubServer.map("TrackID", track.get("TrackID"), "CriteriaID", id, "Value", answers.get(id.toUpperCase())));
            }
            return StubServer.reply("1", "", "");
        });

        // Deletes the observation set TrackID (at the UpdateCount read); the visit is "Not Visited" again.
        s.register("Delete_SUR_SCVTracker", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            Map<String, String> track = r.get("TrackID").isEmpty() ? null : db.find("scv_track", "TrackID", r.get("TrackID"));
            Map<String, String> m = track == null ? null
                    : db.find("scv_meeting", "SCVID", track.get("SCVID"), "OurBranchID", r.get("OurBranchID"));
            if (m == null) {
                return StubServer.reply("0", "No observations recorded for this visit", "");
            }
            err = writable(db, s.operator(r), m, track, r);
            if (err != null) {
                return err;
            }
            db.delete("scv_obs", "TrackID", track.get("TrackID"));
            db.delete("scv_track", "TrackID", track.get("TrackID"));
            return StubServer.reply("1", "", "");
        });

        // Frees the operator's locks in LockModuleID: the one on PKKey, or all of them when PKKey is "".
        s.register("ReleaseRecordLock", r -> {
            String err = check(s, r);
            if (err != null) {
                return err;
            }
            if (r.get("PKKey").isEmpty()) {
                db.delete("record_lock", "OperatorID", s.operator(r), "LockModuleID", r.get("LockModuleID"));
            } else {
                db.delete("record_lock", "OperatorID", s.operator(r), "LockModuleID", r.get("LockModuleID"), "PKKey", r.get("PKKey"));
            }
            return StubServer.reply("1", "", "");
        });
    }

    /** The lock module of the SCV screens (ReleaseRecordLock "5101"). */
    static final String MODULE = "5101";

    /** null when the session is live, the OperatorID is its operator and the operator works in the branch; else the reply. */
    static String check(StubServer s, StubServer.Request r) {
        String op = s.operator(r);
        if (op == null) {
            return StubServer.invalidSession();
        }
        if (!op.equalsIgnoreCase(r.get("OperatorID"))) {
            return StubServer.reply("0", "Invalid OperatorID", "");
        }
        if (s.store.find("operator_branch", "OperatorID", op, "OurBranchID", r.get("OurBranchID")) == null) {
            return StubServer.reply("0", "No access to branch " + r.get("OurBranchID"), "");
        }
        return null;
    }

    static String lockedByOther(StubServer.Store db, String op, String scvId) {
        for (Map<String, String> l : db.select("record_lock", "LockModuleID", MODULE, "PKKey", scvId)) {
            if (!l.get("OperatorID").equalsIgnoreCase(op)) {
                return StubServer.reply("0", "This visit is being recorded by " + l.get("OperatorID"), "");
            }
        }
        return null;
    }

    /** null when the operator may change the visit's observations as last read (TrackID, UpdateCount); else the reply. */
    static String writable(StubServer.Store db, String op, Map<String, String> m, Map<String, String> track, StubServer.Request r) {
        if (!"1".equals(m.get("IsEditable"))) {
            return StubServer.reply("0", "This visit cannot be edited", "");
        }
        String locked = lockedByOther(db, op, m.get("SCVID"));
        if (locked != null) {
            return locked;
        }
        boolean current = track == null ? r.get("TrackID").isEmpty()
                : track.get("TrackID").equals(r.get("TrackID")) && track.get("UpdateCount").equals(r.get("UpdateCount"));
        return current ? null : StubServer.reply("0", "The observations were changed meanwhile; open the visit again", "");
    }

    /** The criterion ids in seed order. */
    static Set<String> criteria(StubServer.Store db) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Map<String, String> c : db.rows("scv_criteria")) {
            ids.add(c.get("ID"));
        }
        return ids;
    }

    /** {"JSON":[{"dt_SCVDetailRecordsM":[{"CriteriaID":"CR1","Value":"Y"},...]}]} -> CRITERIAID -> Value. */
    static Map<String, String> answers(String json) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        Matcher o = Pattern.compile("\\{([^{}]*)\\}").matcher(json);
        while (o.find()) {
            String id = field(o.group(1), "CriteriaID");
            if (id != null) {
                String v = field(o.group(1), "Value");
                out.put(id.toUpperCase(), v == null ? "" : v);
            }
        }
        return out;
    }

    private static String field(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The meeting date as yyyy-MM-dd: "" is the branch's working date; the app sends dd/MMM/yyyy
     * (the converted reply date) or MM/dd/yyyy (a searched date). null when it is none of these.
     */
    static String date(StubServer.Store db, String branch, String text) {
        if (text.isEmpty()) {
            Map<String, String> b = db.find("branch", "OurBranchID", branch);
            return b != null && b.get("WorkingDate").length() >= 10 ? b.get("WorkingDate").substring(0, 10)
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        }
        for (String f : new String[] {"dd/MMM/yyyy", "MM/dd/yyyy", "dd/MM/yyyy"}) {
            SimpleDateFormat in = new SimpleDateFormat(f, Locale.ENGLISH);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(text));
            } catch (ParseException notThis) {
                // next format
            }
        }
        return null;
    }
}
