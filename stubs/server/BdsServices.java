/*
 * Stub server services of BDS (branch daily status): getBranchDailyStatus and
 * PostBranchDailyStatus. Part of the stub server (see StubServer.java); it is not the bank's
 * server. Each branch's day (bank, branch, the branch's working date from the shell's branch
 * table) is kept in table bds_day as it was posted: the DetailRecords values, one status per
 * menu, UpdateCount and who created/modified it. The menus come from table bds_menu
 * (data/bds.tsv): the eight cash menus, then the four bank menus, in the order the app expects.
 */
package stubs;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BdsServices {

    /** The keys of DetailRecords and of the BranchDailyStatus reply, in the app's post order. */
    static final String[] KEYS = {
        "BankTransferInBranch1", "BankTransferInAmount1", "BankTransferInBranch2", "BankTransferInAmount2",
        "BankTransferInBranch3", "BankTransferInAmount3", "BankTransferInPayee1", "BankTransferInPayeeAmount",
        "BankTransferOutBranch1", "BankTransferOutAmount1", "BankTransferOutBranch2", "BankTransferOutAmount2",
        "BankTransferOutBranch3", "BankTransferOutAmount3", "BankTransferOutPayee1", "BankTransferOutPayeeAmount",
        "CashDeposit", "DepositBranchName1", "DepositAmount1", "DepositBranchName2", "DepositAmount2",
        "RegularRepayment", "PreclosureRepayment", "LPF_ST", "InsuranceFee", "Others",
        "NoOfDisbursement", "DisbursementAmount",
        "BonusStaffName1", "BonusAmount1", "BonusStaffName2", "BonusAmount2", "BonusStaffName3", "BonusAmount3",
        "BonusStaffName4", "BonusAmount4", "BonusStaffName5", "BonusAmount5",
        "OtherRemarks1", "OtherAmount1", "OtherRemarks2", "OtherAmount2", "OtherRemarks3", "OtherAmount3",
        "OtherRemarks4", "OtherAmount4",
        "SalaryStaffName1", "SalaryAmount1", "SalaryStaffName2", "SalaryAmount2", "SalaryStaffName3", "SalaryAmount3",
        "SalaryStaffName4", "SalaryAmount4", "SalaryStaffName5", "SalaryAmount5",
        "TAStaffName1", "TAAmount1", "TAStaffName2", "TAAmount2", "TAStaffName3", "TAAmount3",
        "TAStaffName4", "TAAmount4", "TAStaffName5", "TAAmount5",
        "CashTransferInBranch1", "CashTransferInAmount1", "CashTransferInBranch2", "CashTransferInAmount2",
        "CashTransferInBranch3", "CashTransferInAmount3",
        "CashTransferOutBranch1", "CashTransferOutAmount1", "CashTransferOutBranch2", "CashTransferOutAmount2",
        "CashTransferOutBranch3", "CashTransferOutAmount3",
        "BankName", "WithDrawDisbAmount", "RentPayeeName", "RentAmount", "PettyCashPayeeName", "PettyCashAmount",
        "AdvancePayeeName", "AdvanceAmount", "OtherPaymentType", "OtherPaymentAmount",
        "CashClosingBalance", "BankClosingBalance", "ChequeLeafBalance"
    };

    static final String NOT_ALLOWED = "Transaction not allowed for the selected branch";

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        // Status 1: the day is recorded (its values, menu statuses and UpdateCount);
        // 2: no record yet for the working day; 0: branch refused; 3: invalid session.
        s.register("getBranchDailyStatus", r -> {
            String op = s.operator(r);
            if (op == null) {
                return StubServer.reply("3", "Invalid SessionID", "");
            }
            Map<String, String> branch = branch(db, op, r);
            if (branch == null) {
                return StubServer.reply("0", NOT_ALLOWED, "");
            }
            Map<String, String> day = day(db, r, branch);
            StringBuilder data = new StringBuilder();
            for (String type : new String[] {"Cash", "Bank"}) {
                for (Map<String, String> m : db.select("bds_menu", "Type", type)) {
                    String status = day == null ? "0" : day.getOrDefault("Menu" + m.get("MenuID"), "0");
                    data.append(StubServer.element(type + "Menu", StubServer.map("MenuID", m.get("MenuID"),
                            "MenuName", m.get("MenuName"), type + "Status", status)));
                }
            }
            if (day == null) {
                return StubServer.reply("2", "No Details Found", data.toString());
            }
            Map<String, String> values = new LinkedHashMap<String, String>();
            for (String k : KEYS) {
                values.put(k, day.getOrDefault(k, ""));
            }
            for (String k : new String[] {"UpdateCount", "CreatedBy", "CreatedOn", "ModifiedBy", "ModifiedOn"}) {
                values.put(k, day.get(k));
            }
            data.append(StubServer.element("BranchDailyStatus", values));
            return StubServer.reply("1", "", data.toString());
        });

        // Inserts the day when it is not recorded yet, otherwise updates it when NewRecord is the
        // stored UpdateCount (a post from a stale copy is refused). UpdateCount goes up by one.
        s.register("PostBranchDailyStatus", r -> {
            String op = s.operator(r);
            if (op == null) {
                return StubServer.invalidSession();
            }
            Map<String, String> branch = branch(db, op, r);
            if (branch == null) {
                return StubServer.reply("0", NOT_ALLOWED, "");
            }
            Map<String, String> cash = menuStatuses(db, "Cash", r.get("CashDetails"));
            Map<String, String> bank = menuStatuses(db, "Bank", r.get("Bankdetails"));
            if (cash == null || bank == null) {
                return StubServer.reply("0", "Invalid menu details", "");
            }
            String now = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
            Map<String, String> day = day(db, r, branch);
            if (day == null) {
                day = db.insert("bds_day", StubServer.map("BankID", ShellServices.bankId(db, r),
                        "OurBranchID", r.get("OurBranchID"), "WorkingDate", workingDate(branch),
                        "UpdateCount", "0", "CreatedBy", op, "CreatedOn", now));
            } else if (!day.get("UpdateCount").equals(r.get("NewRecord"))) {
                return StubServer.reply("0", "The day was changed by another user, please open it again", "");
            }
            String[] t = r.get("DetailRecords").split(",", -1);
            for (int i = 0; i + 1 < t.length; i += 2) {
                for (String k : KEYS) {
                    if (k.equals(t[i])) {
                        day.put(k, t[i + 1]);
                    }
                }
            }
            for (Map.Entry<String, String> e : cash.entrySet()) {
                day.put("Menu" + e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : bank.entrySet()) {
                day.put("Menu" + e.getKey(), e.getValue());
            }
            day.put("UpdateCount", String.valueOf(Integer.parseInt(day.get("UpdateCount")) + 1));
            day.put("ModifiedBy", op);
            day.put("ModifiedOn", now);
            return StubServer.reply("1", "", "");
        });
    }

    /** The posted branch when it allows transactions and is one of the operator's, else null. */
    static Map<String, String> branch(StubServer.Store db, String op, StubServer.Request r) {
        Map<String, String> b = db.find("branch", "OurBranchID", r.get("OurBranchID"), "IsTrxAllow", "1");
        return b == null || db.find("operator_branch", "OperatorID", op, "OurBranchID", r.get("OurBranchID")) == null
                ? null : b;
    }

    static String workingDate(Map<String, String> branch) {
        return branch.get("WorkingDate").split("T")[0];
    }

    static Map<String, String> day(StubServer.Store db, StubServer.Request r, Map<String, String> branch) {
        return db.find("bds_day", "BankID", ShellServices.bankId(db, r), "OurBranchID", r.get("OurBranchID"),
                "WorkingDate", workingDate(branch));
    }

    /** "id,status,id,status," to id -> status; null unless each menu of the type is there exactly once. */
    static Map<String, String> menuStatuses(StubServer.Store db, String type, String posted) {
        List<String> ids = new ArrayList<String>();
        for (Map<String, String> m : db.select("bds_menu", "Type", type)) {
            ids.add(m.get("MenuID"));
        }
        String[] t = posted.split(",");
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < t.length; i += 2) {
            if (!ids.contains(t[i]) || out.put(t[i], t[i + 1]) != null) {
                return null;
            }
        }
        return out.size() == ids.size() ? out : null;
    }
}
