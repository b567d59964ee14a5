/*
 * Stub server part for the dynamic forms module (26230): getDisplayNextUI. Not the bank's
 * server. The forms, their choices, fields, report columns and images are rows of the store
 * (seeded from data/dynamic.tsv). The next form is found from the form shown (CurrentFormID)
 * and the choice (SelectionID); the posted "Name,Value;" pairs (Parameter) are checked against
 * the form's mandatory fields, stored when the form stores what it is sent, and carried on to
 * the next form as its ResponseParameter. Reports and images are those of the posted branch.
 */
package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicFormServices {

    public static void register(StubServer s) {
        s.register("getDisplayNextUI", r -> nextForm(s, r));
    }

    static String nextForm(StubServer s, StubServer.Request r) {
        String operator = s.operator(r);
        if (operator == null) {
            return StubServer.invalidSession();
        }
        StubServer.Store st = s.store;
        Map<String, String> params = pairs(r.get("Parameter"));
        Map<String, String> shown = st.find("dynform", "FormID", r.get("CurrentFormID"));
        Map<String, String> next;
        if (shown == null) {
            // not one of these forms (the first call sends the login's form): the module's first form
            next = st.find("dynform", "Start", "1");
        } else {
            Map<String, String> item = st.find("dynitem", "FormID", shown.get("FormID"), "SelectionID", r.get("SelectionID"));
            if (item == null) {
                return StubServer.reply("0", "Invalid selection", "");
            }
            for (Map<String, String> f : st.select("dynfield", "FormID", shown.get("FormID"))) {
                params.remove(f.get("Name"));
                if ("1".equals(f.get("Mandatory")) && pairs(r.get("Parameter")).getOrDefault(f.get("Name"), "").isEmpty()) {
                    return StubServer.reply("0", "Please enter " + f.get("Caption"), "");
                }
            }
            if (shown.containsKey("Store")) {
                Map<String, String> row = pairs(r.get("Parameter"));
                row.put("EntryNo", String.valueOf(st.next(shown.get("Store"), "EntryNo")));
                row.put("OperatorID", operator);
                st.insert(shown.get("Store"), row);
            }
            if (item.containsKey("Keep")) {
                params.put(item.get("Keep"), item.get("SelectionID"));
            }
            next = st.find("dynform", "FormID", item.get("Next"));
        }
        return StubServer.reply("1", "", form(st, next, params));
    }

    static String form(StubServer.Store st, Map<String, String> f, Map<String, String> params) {
        String id = f.get("FormID");
        String branch = params.getOrDefault("OurBranchID", "");
        StringBuilder b = new StringBuilder("<Form>");
        StringBuilder carried = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            carried.append(p.getKey()).append(',').append(p.getValue()).append(';');
        }
        b.append("<FormID>").append(StubServer.esc(id)).append("</FormID><FormType>").append(f.get("FormType")).append("</FormType><Title>").append(StubServer.esc(f.get("Title")))
                .append("</Title><ResponseParameter>").append(StubServer.esc(carried.toString())).append("</ResponseParameter>");
        for (Map<String, String> item : st.select("dynitem", "FormID", id)) {
            if (!item.containsKey("OurBranchID") || item.get("OurBranchID").equals(branch)) {
                b.append(StubServer.elements("Item", List.of(item), "SelectionID", "Text"));
            }
        }
        b.append(StubServer.elements("Field", st.select("dynfield", "FormID", id), "Name", "Caption", "Mandatory"));
        if (f.containsKey("Source")) {
            List<Map<String, String>> columns = st.select("dyncolumn", "FormID", id);
            b.append("<Report>").append(StubServer.elements("Column", columns, "Name", "Width"));
            Map<String, List<Map<String, String>>> groups = new LinkedHashMap<String, List<Map<String, String>>>();
            for (Map<String, String> row : st.select(f.get("Source"), "OurBranchID", branch)) {
                groups.computeIfAbsent(row.get(f.get("GroupBy")), k -> new ArrayList<Map<String, String>>()).add(row);
            }
            for (Map.Entry<String, List<Map<String, String>>> g : groups.entrySet()) {
                Map<String, String> chose = st.find("dynitem", "SelectionID", g.getKey());
                b.append("<Group><Header>").append(StubServer.esc(chose == null ? g.getKey() : chose.get("Text"))).append("</Header>");
                for (Map<String, String> row : g.getValue()) {
                    for (Map<String, String> c : columns) {
                        b.append("<Value>").append(StubServer.esc(row.getOrDefault(c.get("Field"), ""))).append("</Value>");
                    }
                }
                b.append("</Group>");
            }
            b.append("</Report>");
        }
        b.append(StubServer.elements("Image", st.select("dynimage", "FormID", id, "OurBranchID", branch), "Caption", "Data"));
        return b.append("</Form>").toString();
    }

    /** "Name,Value;Name,Value;" to an ordered map. */
    static Map<String, String> pairs(String parameter) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String pair : parameter.split(";")) {
            int comma = pair.indexOf(',');
            if (comma > 0) {
                m.put(pair.substring(0, comma), pair.substring(comma + 1));
            }
        }
        return m;
    }
}
