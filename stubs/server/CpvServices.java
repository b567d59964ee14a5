/*
 * Stub server services of CPV, the customer physical verification (com.talmerio): the branch's
 * application files, their members and record locks, customer profiles, credit bureau summaries
 * and reports, the member images and the CPV-2 visit details. Part of the stub server (see
 * StubServer.java); it is not the bank's server. Works from the tables of data/cpv.tsv (described
 * at the top of that file) and keeps what the app posts there.
 *
 * The image upload, whose service name the app leaves open, is "postGLOSMemberImage" (the name
 * CPV_Camera_Form posts): RefID "" adds an image, a RefID replaces that image.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpvServices {

    static final String CPV_LOCK_MODULE = "7706";

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        // File list of the branch: "" = every open file, PEND / INPR = files in that state.
        s.registerSession("getGLOSCPVList", r -> {
            StringBuilder data = new StringBuilder();
            for (Map<String, String> f : db.select("cpv_file", "OurBranchID", r.get("OurBranchID"))) {
                String st = f.get("CPVStatusID");
                if (r.get("CPVStatusID").isEmpty() ? !st.equals("COMP") : st.equalsIgnoreCase(r.get("CPVStatusID"))) {
                    data.append(StubServer.element("CPVList", StubServer.map("ApplicationFileNo", f.get("ApplicationFileNo"),
                            "ApplicationDate", f.get("ApplicationDate"), "CenterID", f.get("CenterID"),
                            "CenterName", f.get("CenterName"), "CPVStatusID", st, "CPVStatus", fileStatus(db, st))));
                }
            }
            return StubServer.reply("1", "", data.toString());
        });

        // Members of a file; opening them locks the file for the operator (table record_lock, which
        // ReleaseRecordLock of ScvServices frees for every module).
        s.register("getGLOSCPVMemList", r -> {
            String op = s.operator(r);
            if (op == null) {
                return StubServer.invalidSession();
            }
            if (file(db, r) == null) {
                return StubServer.reply("0", "Application file not found", "");
            }
            String key = pkKey(r.get("OurBranchID"), r.get("ApplicationFileNo"));
            Map<String, String> lock = db.find("record_lock", "LockModuleID", CPV_LOCK_MODULE, "PKKey", key);
            if (lock != null && !lock.get("OperatorID").equalsIgnoreCase(op)) {
                return StubServer.reply("0", "The file is locked by " + lock.get("OperatorID"), "");
            }
            if (lock == null) {
                db.insert("record_lock", StubServer.map("LockModuleID", CPV_LOCK_MODULE, "PKKey", key, "OperatorID", op));
            }
            StringBuilder data = new StringBuilder();
            for (Map<String, String> m : db.select("cpv_member", "ApplicationFileNo", r.get("ApplicationFileNo"))) {
                data.append(StubServer.element("CPVMemberList", StubServer.map("MemberID", m.get("MemberID"),
                        "MemberName", m.get("MemberName"), "RuleDescision", m.get("RuleDescision"),
                        "IsHouseVisited", yesNo(m.get("IsHouseVisited")), "VisitedOn", m.get("VisitedOn"),
                        "VisitedTime", m.get("VisitedTime"), "IsMemberRejected", m.get("IsMemberRejected"))));
            }
            return StubServer.reply("1", "", data.toString());
        });

        // Completes the file's CPV when every member that is not dropped has had the house visit.
        s.registerSession("UpdateCPVStatus", r -> {
            Map<String, String> f = file(db, r);
            if (f == null) {
                return StubServer.reply("0", "Application file not found", "");
            }
            List<String> pending = new ArrayList<String>();
            for (Map<String, String> m : db.select("cpv_member", "ApplicationFileNo", f.get("ApplicationFileNo"))) {
                if (!bool(m.get("IsHouseVisited")) && !bool(m.get("IsDropMember"))) {
                    pending.add(m.get("MemberID"));
                }
            }
            if (!pending.isEmpty()) {
                return StubServer.reply("0", "House visit pending for " + String.join(", ", pending), "");
            }
            f.put("CPVStatusID", "COMP");
            db.delete("record_lock", "LockModuleID", CPV_LOCK_MODULE, "PKKey", pkKey(f.get("OurBranchID"), f.get("ApplicationFileNo")));
            return StubServer.reply("1", "", "");
        });

        // Customer profile: application (LAF), addresses, relations and loan of the member.
        s.registerSession("getGlosClientDtls", r -> {
            String id = r.get("MemberID");
            if (member(db, r) == null || db.find("cpv_laf", "MemberID", id) == null) {
                return StubServer.reply("0", "No customer profile found for " + id, "");
            }
            return StubServer.reply("1", "", data(db, "LAF", "cpv_laf", id) + data(db, "AddressDetails", "cpv_address", id)
                    + data(db, "RelationDetails", "cpv_relation", id) + data(db, "LoanDetails", "cpv_loan", id));
        });

        // Credit bureau enquiries of the member (the app shows the last one).
        s.registerSession("getGLOSClientCBDtls", r -> {
            if (member(db, r) == null || db.find("cpv_cb", "MemberID", r.get("MemberID")) == null) {
                return StubServer.reply("0", "No credit bureau enquiry found", "");
            }
            return StubServer.reply("1", "", data(db, "CBClientDetails", "cpv_cb", r.get("MemberID")));
        });

        // The bureau's report of an enquiry as a page this server serves, or the bureau's errors (Status 3).
        s.registerSession("getGLOSCBRespRep", r -> {
            String ref = r.get("CBEnquiryRefno");
            Map<String, String> cb = db.find("cpv_cb", "MemberID", r.get("MemberID"), "CBEnquiryRefNo", ref);
            if (member(db, r) == null || cb == null) {
                return StubServer.reply("0", "Credit bureau enquiry " + ref + " not found", "");
            }
            List<Map<String, String>> errors = db.select("cpv_cberror", "CBEnquiryRefNo", ref);
            if (!errors.isEmpty()) {
                return StubServer.reply("3", "", StubServer.elements("CBResponseDetails", errors, "SlNo", "ErrorCode", "ErrorDescription"));
            }
            Map<String, String> rep = db.find("cpv_cbreport", "CBEnquiryRefNo", ref);
            if (rep == null) {
                return StubServer.reply("1", "", "");
            }
            StringBuilder html = new StringBuilder("<html><body><h3>Credit bureau report " + StubServer.esc(ref) + "</h3><table>");
            html.append(tr("Member", member(db, r).get("MemberName"))).append(tr("Decision", cb.get("CBDecision")));
            for (String c : new String[] {"Bureau", "Score", "ActiveLoans", "Outstanding", "Overdue"}) {
                html.append(tr(c, rep.get(c)));
            }
            String url = s.putFile("cbreport-" + ref + ".html", html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
            return StubServer.reply("1", "", StubServer.element("CBResponseDetails", StubServer.map("WebViewURL", url)));
        });

        // CPV-2 details of one member, flags as "true"/"false".
        s.registerSession("getGLOSCPVMemberDtls", r -> {
            Map<String, String> m = member(db, r);
            if (m == null) {
                return StubServer.reply("0", "Member not found", "");
            }
            return StubServer.reply("1", "", StubServer.element("CPVMemberList", StubServer.map(
                    "IsHouseVisited", m.get("IsHouseVisited"), "VisitedBy", m.get("VisitedBy"), "VisitedOn", m.get("VisitedOn"),
                    "VisitedTime", m.get("VisitedTime"), "CPVStatusID", m.get("CPVStatusID"),
                    "CPVStatus", code(db, "GLOSCPV2StatusID", m.get("CPVStatusID")), "Remarks", m.get("Remarks"),
                    "IsDropMember", m.get("IsDropMember"), "DropReasonID", m.get("DropReasonID"),
                    "DropReason", code(db, "GLOSDropReasonID", m.get("DropReasonID")), "DropRemarks", m.get("DropRemarks"))));
        });

        // Saves the visit ("1"/"0" flags, VisitedOn "yyyy/MM/dd HH:mm:ss"); a dropped member is rejected.
        s.registerSession("postGlosMemberCPVDtls", r -> {
            Map<String, String> m = member(db, r);
            if (m == null) {
                return StubServer.reply("0", "Member not found", "");
            }
            boolean drop = r.get("IsDropMember").equals("1");
            Matcher on = Pattern.compile("(\\d{4})/(\\d{1,2})/(\\d{1,2}) (\\d{1,2}:\\d{2}:\\d{2})").matcher(r.get("VisitedOn"));
            if (r.get("VisitedBy").isEmpty() || !on.matches()) {
                return StubServer.reply("0", "Visited by and visited on are required", "");
            }
            if (code(db, "GLOSCPV2StatusID", r.get("CPVStatusID")).isEmpty()) {
                return StubServer.reply("0", "Unknown CPV status " + r.get("CPVStatusID"), "");
            }
            if (drop && code(db, "GLOSDropReasonID", r.get("DropReasonID")).isEmpty()) {
                return StubServer.reply("0", "A drop reason is required", "");
            }
            m.putAll(StubServer.map("IsHouseVisited", "true", "VisitedBy", r.get("VisitedBy"),
                    "VisitedOn", String.format("%s-%02d-%02dT%s", on.group(1), Integer.parseInt(on.group(2)),
                            Integer.parseInt(on.group(3)), on.group(4)),
                    "VisitedTime", r.get("VisitedTime"), "CPVStatusID", r.get("CPVStatusID"), "Remarks", r.get("Remarks"),
                    "IsDropMember", String.valueOf(drop), "DropReasonID", drop ? r.get("DropReasonID") : "",
                    "DropRemarks", drop ? r.get("DropRemarks") : "", "IsMemberRejected", String.valueOf(drop),
                    "Latitude", r.get("Latitude"), "Longitude", r.get("Longitude")));
            Map<String, String> f = file(db, r);
            if (f.get("CPVStatusID").equals("PEND")) {
                f.put("CPVStatusID", "INPR");
            }
            return StubServer.reply("1", "", "");
        });

        // Image checklist: every image type, with whether the member has one stored.
        s.registerSession("getGLOSImageList", r -> {
            if (member(db, r) == null) {
                return StubServer.reply("0", "Member not found", "");
            }
            StringBuilder data = new StringBuilder();
            for (Map<String, String> t : db.rows("cpv_imagetype")) {
                boolean exists = !images(db, r, t.get("ImageTypeID")).isEmpty();
                data.append(StubServer.element("ImageList", StubServer.map("ImageTypeID", t.get("ImageTypeID"),
                        "ImageType", t.get("ImageType"), "IsExists", String.valueOf(exists), "IsMandatory", t.get("IsMandatory"))));
            }
            return StubServer.reply("1", "", data.toString());
        });

        // The member's images of one type, as stored.
        s.registerSession("getGLOSMemberImage", r -> {
            if (member(db, r) == null) {
                return StubServer.reply("0", "Member not found", "");
            }
            return StubServer.reply("1", "", StubServer.elements("MemberImage", images(db, r, r.get("ImageTypeID")), "RefID", "Image"));
        });

        // Adds (RefID "") or replaces an image; the image is the file's bytes as signed decimals joined by ",".
        s.registerSession("postGLOSMemberImage", r -> {
            Map<String, String> type = db.find("cpv_imagetype", "ImageTypeID", r.get("ImageTypeID"));
            if (member(db, r) == null || type == null) {
                return StubServer.reply("0", "Member or image type not found", "");
            }
            if (!r.get("Image").matches("\\s*-?\\d{1,3}\\s*(,\\s*-?\\d{1,3}\\s*)*")) {
                return StubServer.reply("0", "The image is not readable", "");
            }
            Map<String, String> img;
            if (r.get("RefID").isEmpty()) {
                if (images(db, r, r.get("ImageTypeID")).size() >= Integer.parseInt(type.get("MaxImages"))) {
                    return StubServer.reply("0", "No more images of type " + type.get("ImageType") + " can be added", "");
                }
                img = db.insert("cpv_image", StubServer.map("ApplicationFileNo", r.get("ApplicationFileNo"), "MemberID",
                        r.get("MemberID"), "ImageTypeID", type.get("ImageTypeID"), "RefID", String.valueOf(db.next("cpv_image", "RefID"))));
            } else {
                img = db.find("cpv_image", "ApplicationFileNo", r.get("ApplicationFileNo"), "MemberID", r.get("MemberID"),
                        "ImageTypeID", r.get("ImageTypeID"), "RefID", r.get("RefID"));
                if (img == null) {
                    return StubServer.reply("0", "Image " + r.get("RefID") + " not found", "");
                }
            }
            img.put("Image", r.get("Image"));
            return StubServer.reply("1", "", StubServer.element("MemberImage", StubServer.map("RefID", img.get("RefID"))));
        });

        // Deletes the RefIDs listed in ImageDtls ({"JSON":{"dt_ImgDtls":[{"RefID":"5"},...]}}).
        s.registerSession("DeleteGLOSMemImage", r -> {
            Matcher ref = Pattern.compile("\"RefID\"\\s*:\\s*\"?(\\d+)").matcher(r.get("ImageDtls"));
            int deleted = 0;
            while (ref.find()) {
                deleted += db.delete("cpv_image", "ApplicationFileNo", r.get("ApplicationFileNo"), "MemberID", r.get("MemberID"),
                        "ImageTypeID", r.get("ImageTypeID"), "RefID", ref.group(1));
            }
            return deleted == 0 ? StubServer.reply("0", "No such image", "") : StubServer.reply("1", "", "");
        });
    }

    static String pkKey(String branch, String fileNo) {
        return "[OurBranchID:" + branch + "][ApplicationFileNo:" + fileNo + "]";
    }

    /** The posted file of the posted branch, or null. */
    static Map<String, String> file(StubServer.Store db, StubServer.Request r) {
        return db.find("cpv_file", "OurBranchID", r.get("OurBranchID"), "ApplicationFileNo", r.get("ApplicationFileNo"));
    }

    /** The posted member of the posted file (of the posted branch), or null. */
    static Map<String, String> member(StubServer.Store db, StubServer.Request r) {
        return file(db, r) == null ? null
                : db.find("cpv_member", "ApplicationFileNo", r.get("ApplicationFileNo"), "MemberID", r.get("MemberID"));
    }

    static List<Map<String, String>> images(StubServer.Store db, StubServer.Request r, String type) {
        return db.select("cpv_image", "ApplicationFileNo", r.get("ApplicationFileNo"), "MemberID", r.get("MemberID"), "ImageTypeID", type);
    }

    /** The member's rows of a table as elements, without the MemberID column. */
    static String data(StubServer.Store db, String element, String table, String memberId) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> row : db.select(table, "MemberID", memberId)) {
            Map<String, String> m = new LinkedHashMap<String, String>(row);
            m.remove("MemberID");
            b.append(StubServer.element(element, m));
        }
        return b.toString();
    }

    static String fileStatus(StubServer.Store db, String id) {
        Map<String, String> st = db.find("cpv_filestatus", "CPVStatusID", id);
        return st == null ? id : st.get("CPVStatus");
    }

    /** Description of a CPV system code, "" when there is no such code. */
    static String code(StubServer.Store db, String id, String subCode) {
        Map<String, String> c = subCode.isEmpty() ? null : db.find("system_code", "ID", id, "SubCodeID", subCode);
        return c == null ? "" : c.get("Description");
    }

    static boolean bool(String flag) {
        return "true".equalsIgnoreCase(flag);
    }

    static String yesNo(String flag) {
        return bool(flag) ? "Yes" : "No";
    }

    static String tr(String label, String value) {
        return "<tr><td>" + StubServer.esc(label) + "</td><td>" + StubServer.esc(value) + "</td></tr>";
    }
}
