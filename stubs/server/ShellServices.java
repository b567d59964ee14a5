/*
 * Stub server services of the app shell: institution and device registration, activation,
 * login (password and MPIN), device/user reset, MPIN creation and change, branch and region
 * choice and the main menu's modules. Part of the stub server (see StubServer.java); it is not
 * the bank's server. Works from the tables of data/shell.tsv (described at the top of that file).
 *
 * The app posts BankID as the institution id it was registered with plus its instance
 * (e.g. "100OTH"); bankId(r) maps that to the bank (1001) that the other tables use.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShellServices {

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        // Registration service (Common.CS_URL): institution id + instance + challenge code -> the bank service URL.
        s.register("getBank", r -> {
            Map<String, String> inst = institution(db, r.get("BankID"));
            if (inst == null) {
                return StubServer.reply("0", "Invalid Institution ID", "");
            }
            if (!inst.get("ChallengeCode").equals(r.get("ChallengeCode"))) {
                return StubServer.reply("0", "Invalid Challenge Code", "");
            }
            return StubServer.reply("1", "", StubServer.element("BankDetails", StubServer.map(
                    "BankID", inst.get("BankID"), "BankURL", s.url(), "BankURL1", s.url(),
                    "ConfigVersion", inst.get("ConfigVersion"))));
        });

        // A device that is already activated gets its device row and operator back (reinstall).
        s.register("getDeviceUserDetails", r -> {
            String bank = bankId(db, r);
            Map<String, String> dev = db.find("device", "BankID", bank, "DeviceNO", r.get("DeviceNO"), "Activated", "true");
            if (dev == null) {
                return StubServer.reply("0", "Device not registered", "");
            }
            Map<String, String> op = operator(db, bank, dev.get("OperatorID"));
            return StubServer.reply("1", "", StubServer.element("DeviceDetails", StubServer.map(
                    "DeviceNo", dev.get("DeviceNO"), "DeviceModelName", dev.get("DeviceModelName")))
                    + StubServer.element("OperatorDetails", StubServer.map(
                    "OperatorID", op.get("OperatorID"), "Name", op.get("Name"), "Password", "",
                    "MPin", mpin(op), "MPinMandatory", op.get("MPinMandatory"), "SessionID", "",
                    "OfficerName", op.get("OfficerName"), "LanguageID", op.get("LanguageID"),
                    "LanguageDesc", op.get("LanguageDesc"), "BankID", bank,
                    "EnforcePasswordPolicy", "false", "AccountLockoutThreshold", "0", "MobileAccountLockAge", "0",
                    "IsSessionAgeReq", op.get("IsSessionAgeReq"), "MobSessionAge", op.get("MobSessionAge"))));
        });

        // Status 2/Activated: this pair is active; 5: device bound to another operator, activated or
        // waiting for its code (IsResetDevice drops that); 7: operator bound to another device (IsResetUser drops that); 1: code sent.
        s.register("postDeviceRegistration", r -> {
            String bank = bankId(db, r);
            String device = r.get("DeviceNO");
            Map<String, String> op = operator(db, bank, r.get("OperatorID"));
            if (op == null) {
                return StubServer.reply("0", "Invalid Operator ID", "");
            }
            String opId = op.get("OperatorID");
            Map<String, String> dev = db.find("device", "BankID", bank, "DeviceNO", device);
            if (dev != null && dev.get("OperatorID").equalsIgnoreCase(opId) && dev.get("Activated").equals("true")) {
                return StubServer.reply("2", "Activated", "");
            }
            if (dev != null && !dev.get("OperatorID").equalsIgnoreCase(opId)) {
                if (!r.get("IsResetDevice").equalsIgnoreCase("true")) {
                    return reply3("5", "Device registered with another user",
                            "This device is registered with another user. Do you want to reset the device?");
                }
                db.delete("device", "BankID", bank, "DeviceNO", device);
            }
            Map<String, String> other = db.find("device", "BankID", bank, "OperatorID", opId, "Activated", "true");
            if (other != null) {
                if (!r.get("IsResetUser").equalsIgnoreCase("true")) {
                    return reply3("7", "User registered on another device",
                            "You are registered on another device. Do you want to reset the user?");
                }
                db.delete("device", "BankID", bank, "OperatorID", opId);
            }
            db.delete("device", "BankID", bank, "DeviceNO", device);
            String code = StubServer.code(6);
            db.insert("device", StubServer.map("BankID", bank, "DeviceNO", device, "DeviceModelName",
                    r.get("DeviceModelName"), "OperatorID", opId, "Activated", "false", "ActCode", code));
            s.send(op.get("Mobile"), "Activation code for " + opId + ": " + code);
            return StubServer.reply("1", "Activation code has been sent to your registered mobile number", "");
        });

        s.register("getActivationVerification", r -> {
            String bank = bankId(db, r);
            Map<String, String> dev = db.find("device", "BankID", bank, "DeviceNO", r.get("DeviceNO"),
                    "OperatorID", r.get("OperatorID"), "Activated", "false");
            if (dev == null || !dev.get("ActCode").equals(r.get("ActCode"))) {
                return StubServer.reply("0", "Invalid activation code", "");
            }
            dev.put("Activated", "true");
            dev.put("ActCode", "");
            return StubServer.reply("1", "Device activated", "");
        });

        // Status encrypted "<operator>~<code>": 1 ok, 0 wrong credentials, 5 device not bound to
        // this operator, 6 password expired.
        s.register("AuthenticateLogin", r -> {
            String bank = bankId(db, r);
            String opId = r.get("OperatorID");
            Map<String, String> op = operator(db, bank, opId);
            String password = strip(opId, StubServer.dec(r.get("Password")));
            String pin = strip(opId, StubServer.dec(r.get("MPin")));
            boolean byMpin = !pin.isEmpty() && !pin.equals("''");
            if (op == null) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid Login ID", "");
            }
            if (byMpin ? !pin.equals(op.get("MPin")) : !password.equals(op.get("Password"))) {
                return StubServer.reply(StubServer.enc(opId + "~0"), byMpin ? "Invalid MPIN" : "Invalid Password", "");
            }
            if (db.find("device", "BankID", bank, "DeviceNO", StubServer.dec(r.get("DeviceNo")),
                    "OperatorID", opId, "Activated", "true") == null) {
                return StubServer.reply(StubServer.enc(opId + "~5"),
                        "This device is not registered for you. Do you want to register it now?", "");
            }
            if (!byMpin && op.get("PasswordExpired").equalsIgnoreCase("true")) {
                return StubServer.reply(StubServer.enc(opId + "~6"), "Password expired", "");
            }
            String session = s.newSession(op.get("OperatorID"));
            op.put("GCMDeviceRegID", r.get("GCMDeviceRegID"));
            StringBuilder data = new StringBuilder(StubServer.element("UserInfo", StubServer.map(
                    "OperatorID", op.get("OperatorID"), "Name", op.get("Name"), "SessionID", session,
                    "UserRole", op.get("UserRole"), "IsMPinMandatory", op.get("MPinMandatory"), "IsMPinExpired", "false",
                    "OfficerTypeID", op.get("OfficerTypeID"), "OfficerID", op.get("OfficerID"), "MPin", mpin(op),
                    "Password", "", "CurrentFormID", op.get("CurrentFormID"), "SelectionID", op.get("SelectionID"),
                    "OfficerName", op.get("OfficerName"), "LanguageID", op.get("LanguageID"),
                    "LanguageDesc", op.get("LanguageDesc"), "MobileCodeVersion", op.get("MobileCodeVersion"),
                    "BankID", bank, "EnforcePasswordPolicy", "false", "AccountLockoutThreshold", "0",
                    "MobileAccountLockAge", "0", "IsSessionAgeReq", op.get("IsSessionAgeReq"),
                    "MobSessionAge", op.get("MobSessionAge"))));
            data.append(StubServer.elements("BranchList", branches(db, op.get("OperatorID"), null),
                    "OurBranchID", "BranchName", "WorkingDate", "IsTrxAllow"));
            data.append(StubServer.elements("SystemUserCode", db.rows("system_code"),
                    "ID", "SubCodeID", "Description", "DisplayOrder", "IsDefault"));
            return StubServer.reply(StubServer.enc(opId + "~1"), "", data.toString());
        });

        // AutoReset true binds the operator to this device (after login status 5); false clears
        // the operator's device binding (menu Reset User).
        s.register("DeviceUserReset", r -> {
            String bank = bankId(db, r);
            String opId = r.get("OperatorID");
            String device = strip(opId, StubServer.dec(r.get("DeviceNO")));
            boolean auto = strip(opId, StubServer.dec(r.get("AutoReset"))).equalsIgnoreCase("true");
            if (operator(db, bank, opId) == null) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid Login ID", "");
            }
            db.delete("device", "BankID", bank, "OperatorID", opId);
            if (auto) {
                db.delete("device", "BankID", bank, "DeviceNO", device);
                db.insert("device", StubServer.map("BankID", bank, "DeviceNO", device, "DeviceModelName", "",
                        "OperatorID", opId, "Activated", "true", "ActCode", ""));
            }
            return StubServer.reply(StubServer.enc(opId + "~1"), "User reset successfully", "");
        });

        s.register("postMpin", r -> {
            String opId = r.get("OperatorID");
            Map<String, String> op = operator(db, bankId(db, r), opId);
            String pin = strip(opId, StubServer.dec(r.get("MPin")));
            if (op == null || !pin.matches("\\d{4}")) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid MPIN", "");
            }
            op.put("MPin", pin);
            return StubServer.reply(StubServer.enc(opId + "~1"), "MPIN created successfully", "");
        });

        // Checks the current MPIN or password (both plain) of the session's operator.
        s.register("ChangePasswordOrMPIN", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            Map<String, String> op = operator(db, bankId(db, r), opId);
            boolean ok = r.get("MPin").isEmpty() ? r.get("Password").equals(op.get("Password"))
                    : r.get("MPin").equals(op.get("MPin"));
            return ok ? StubServer.reply("1", "", "")
                    : StubServer.reply("0", r.get("MPin").isEmpty() ? "Invalid Password" : "Invalid MPIN", "");
        });

        // Old and new MPIN in clear; 5 when the operator has no MPIN to change.
        s.register("ResetMpin", r -> {
            Map<String, String> op = operator(db, bankId(db, r), r.get("OperatorID"));
            if (op == null) {
                return StubServer.reply("0", "Invalid Operator ID", "");
            }
            if (op.get("MPin").isEmpty()) {
                return StubServer.reply("5", "No MPIN is set. Please request a new MPIN", "");
            }
            if (!op.get("MPin").equals(r.get("OldMPin"))) {
                return StubServer.reply("0", "Old MPIN is not correct", "");
            }
            if (!r.get("NewMPin").matches("\\d{4}")) {
                return StubServer.reply("0", "MPIN must be 4 digits", "");
            }
            op.put("MPin", r.get("NewMPin"));
            return StubServer.reply("1", "MPIN reset successfully", "");
        });

        s.register("getMobileModules", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            String branch = r.get("OurBranchID");
            if (db.find("operator_branch", "OperatorID", opId, "OurBranchID", branch) == null) {
                return StubServer.reply("0", "Branch not assigned to the user", "");
            }
            List<Map<String, String>> subs = db.select("submodule", "OurBranchID", branch);
            return StubServer.reply("1", "", StubServer.elements("MainModules", db.rows("module"),
                    "MainModuleID", "MainModuleName", "IsActive", "Icon", "IsOffLine", "MainModuleOrder")
                    + StubServer.elements("SubModules", subs, "OurBranchID", "MainModuleID", "MainModuleName",
                    "ModuleID", "ModuleName", "IsSupervisionRequired", "AllowView", "AllowAdd", "AllowEdit",
                    "AllowDelete", "AllowSupervision", "Icon", "IsOffline", "IsTrxModule", "MenuItemOrder",
                    "ParentMenuModuleID"));
        });

        // Value is "<RegionID> - <RegionName>": the app shows it and takes the id before " - ".
        s.register("getUserRegionList", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            StringBuilder data = new StringBuilder();
            for (Map<String, String> reg : db.rows("region")) {
                if (!branches(db, opId, reg.get("RegionID")).isEmpty()) {
                    data.append(StubServer.element("RegionUserList", StubServer.map("ID", reg.get("RegionID"),
                            "Value", reg.get("RegionID") + " - " + reg.get("RegionName"))));
                }
            }
            return data.length() == 0 ? StubServer.reply("0", "No regions assigned", "")
                    : StubServer.reply("1", "", data.toString());
        });

        s.register("ValidateUserBranch", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            for (Map<String, String> b : branches(db, opId, null)) {
                if (b.get("OurBranchID").equals(r.get("OurBranchID"))) {
                    List<Map<String, String>> one = new ArrayList<Map<String, String>>();
                    one.add(b);
                    return StubServer.reply("1", "", StubServer.elements("BranchList", one,
                            "OurBranchID", "BranchName", "WorkingDate", "IsTrxAllow"));
                }
            }
            return StubServer.reply("0", "Branch not assigned to the user", "");
        });

        s.register("getUserRegionBranchList", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            List<Map<String, String>> list = branches(db, opId, r.get("RegionID"));
            return list.isEmpty() ? StubServer.reply("0", "No branches in the region", "")
                    : StubServer.reply("1", "", StubServer.elements("BranchList", list,
                    "OurBranchID", "BranchName", "WorkingDate", "IsTrxAllow"));
        });
    }

    /** The bank id (1001) of the posted BankID, which is the institution id + instance or the bank id itself. */
    public static String bankId(StubServer.Store db, StubServer.Request r) {
        Map<String, String> inst = institution(db, r.get("BankID"));
        return inst == null ? r.get("BankID") : inst.get("BankID");
    }

    static Map<String, String> institution(StubServer.Store db, String postedId) {
        for (Map<String, String> inst : db.rows("institution")) {
            if ((inst.get("InstitutionID") + inst.get("AppInstance")).equalsIgnoreCase(postedId)) {
                return inst;
            }
        }
        return null;
    }

    public static Map<String, String> operator(StubServer.Store db, String bank, String opId) {
        return db.find("operator", "BankID", bank, "OperatorID", opId);
    }

    /** The operator's MPIN in the form the app keeps it: encrypt("OperatorID~PIN"), "" when none. */
    static String mpin(Map<String, String> op) {
        return op.get("MPin").isEmpty() ? "" : StubServer.enc(op.get("OperatorID") + "~" + op.get("MPin"));
    }

    /** Branch rows of the operator (in one region, or all when region is null). */
    static List<Map<String, String>> branches(StubServer.Store db, String opId, String region) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> ob : db.select("operator_branch", "OperatorID", opId)) {
            Map<String, String> b = db.find("branch", "OurBranchID", ob.get("OurBranchID"));
            if (b != null && (region == null || b.get("RegionID").equalsIgnoreCase(region))) {
                out.add(b);
            }
        }
        return out;
    }

    /** "op~value" -> "value" (the app prefixes most encrypted fields with the operator id). */
    static String strip(String opId, String text) {
        return text.regionMatches(true, 0, opId + "~", 0, opId.length() + 1) ? text.substring(opId.length() + 1) : text;
    }

    static String reply3(String status, String errMsg, String errMsg1) {
        return StubServer.reply(status, errMsg, "").replace("</ErrMsg>", "</ErrMsg><ErrMsg1>" + StubServer.esc(errMsg1) + "</ErrMsg1>");
    }
}
