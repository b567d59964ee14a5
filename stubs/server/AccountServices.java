/*
 * Stub server services of the operator's account: change of an expired password (Login_Form) and
 * of the password from the main menu (Change_Password_Form), forgot password (VerifyUser,
 * postUserDetailsVerify, VerifyActivation, ForgetPassword; Forgot_mpin uses the last three too),
 * My Profile (getUserDetails, postUserDetails), session logout, the crash log upload
 * (DeviceLogDetails) and the app version check with its download (AuthenticateDVersion). Part of
 * the stub server (see StubServer.java); it is not the bank's server. Works from the operator rows
 * of data/shell.tsv and the tables of data/account.tsv (described at the top of that file).
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AccountServices {

    public static void register(StubServer s) {
        StubServer.Store db = s.store;

        // Two forms. Expired password (Login_Form): OldPassword present, fields encrypted, Status
        // encrypted "<login>~<code>". From the menu (Change_Password_Form): in a session, NewPassword
        // Base64, ChangeOperatorID plain, Status plain.
        s.register("ChangePassword", r -> {
            String bank = ShellServices.bankId(db, r);
            if (r.form.containsKey("OldPassword")) {
                String login = withoutAppId(StubServer.dec(r.get("ChangeOperatorID")), r.get("AppID"));
                Map<String, String> op = ShellServices.operator(db, bank, login);
                if (op == null) {
                    return StubServer.reply(StubServer.enc(login + "~0"), "Invalid Login ID", "");
                }
                String old = ShellServices.strip(login, StubServer.dec(r.get("OldPassword")));
                String pass = ShellServices.strip(login, StubServer.dec(r.get("NewPassword")));
                if (!old.equals(op.get("Password"))) {
                    return StubServer.reply(StubServer.enc(login + "~0"), "Old password is not correct", "");
                }
                return setPassword(op, pass, login, true);
            }
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            Map<String, String> op = ShellServices.operator(db, bank, r.get("ChangeOperatorID"));
            if (op == null) {
                return StubServer.reply("0", "Invalid Login ID", "");
            }
            return setPassword(op, new String(java.util.Base64.getDecoder().decode(r.get("NewPassword")),
                    StandardCharsets.UTF_8), op.get("OperatorID"), false);
        });

        s.register("VerifyUser", r -> {
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), r.get("OperatorID"));
            return op == null ? StubServer.reply("0", "Invalid Login ID", "") : StubServer.reply("1", "", "");
        });

        // A code for (operator, type): F forgot password/MPIN (no session), E email, M mobile (My Profile).
        s.register("postUserDetailsVerify", r -> {
            String opId = r.get("OperatorID");
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), opId);
            if (op == null) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid Login ID", "");
            }
            if (!r.get("SessionID").isEmpty() && !opId.equalsIgnoreCase(s.operator(r))) {
                return StubServer.invalidSession();
            }
            String type = ShellServices.strip(opId, StubServer.dec(r.get("NotificationType"))).toUpperCase();
            String to = type.equals("E") ? op.get("Email") : op.get("Mobile");
            if (!type.matches("[FEM]") || to.isEmpty()) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "No email ID or mobile number to send the code to", "");
            }
            db.delete("verify_code", "OperatorID", opId, "Type", type);
            String code = StubServer.code(6);
            db.insert("verify_code", StubServer.map("OperatorID", opId, "Type", type, "Code", code, "Verified", "false"));
            s.send(to, "Verification code for " + opId + ": " + code);
            if (type.equals("F") && !op.get("Email").isEmpty()) {
                s.send(op.get("Email"), "Verification code for " + opId + ": " + code);
            }
            return StubServer.reply(StubServer.enc(opId + "~1"), "", "");
        });

        s.register("VerifyActivation", r -> {
            String opId = r.get("OperatorID");
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), opId);
            if (!r.get("SessionID").isEmpty() && !opId.equalsIgnoreCase(s.operator(r))) {
                return StubServer.invalidSession();
            }
            String type = ShellServices.strip(opId, StubServer.dec(r.get("VerificationCodeType"))).toUpperCase();
            Map<String, String> vc = db.find("verify_code", "OperatorID", opId, "Type", type, "Verified", "false");
            if (op == null || vc == null || !vc.get("Code").equals(r.get("VerificationCode"))) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid verification code", "");
            }
            if (type.equals("F")) {
                vc.put("Verified", "true");
            } else {
                db.delete("verify_code", "OperatorID", opId, "Type", type);
                profile(db, op).put(type.equals("E") ? "IsEmailVerified" : "IsMobileVerified", "true");
            }
            return StubServer.reply(StubServer.enc(opId + "~1"), "", "");
        });

        // After a verified "F" code: a new password (Password) or a new MPIN (MPin), encrypted "<op>~value".
        s.register("ForgetPassword", r -> {
            String opId = r.get("OperatorID");
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), opId);
            if (op == null || db.find("verify_code", "OperatorID", opId, "Type", "F", "Verified", "true") == null) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Please verify the code first", "");
            }
            String pass = ShellServices.strip(opId, StubServer.dec(r.get("Password")));
            String pin = ShellServices.strip(opId, StubServer.dec(r.get("MPin")));
            if (pass.isEmpty() && !pin.matches("\\d{4}")) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "Invalid MPIN", "");
            }
            db.delete("verify_code", "OperatorID", opId, "Type", "F");
            if (pass.isEmpty()) {
                op.put("MPin", pin);
                return StubServer.reply(StubServer.enc(opId + "~1"), "MPIN changed successfully", "");
            }
            return setPassword(op, pass, opId, true);
        });

        s.register("getUserDetails", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), opId);
            Map<String, String> p = profile(db, op);
            return StubServer.reply("1", "", StubServer.element("t_UserDetail", StubServer.map(
                    "OperatorID", opId, "EmployeeID", p.get("EmployeeID"), "Name", op.get("Name"),
                    "Email", op.get("Email"), "Mobile", op.get("Mobile"), "IsEmailVerified", p.get("IsEmailVerified"),
                    "IsMobileVerified", p.get("IsMobileVerified"), "UpdateCount", p.get("UpdateCount"))));
        });

        // Email/Mobile encrypted without prefix; a field marked "A" is stored and needs verifying again.
        s.register("postUserDetails", r -> {
            String opId = s.operator(r);
            if (opId == null) {
                return StubServer.invalidSession();
            }
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), opId);
            Map<String, String> p = profile(db, op);
            if (!p.get("UpdateCount").equals(r.get("UpdateCount"))) {
                return StubServer.reply(StubServer.enc(opId + "~0"), "The profile was changed meanwhile. Please reload it", "");
            }
            if (r.get("EmailButtonMark").equals("A")) {
                op.put("Email", StubServer.dec(r.get("Email")));
                p.put("IsEmailVerified", "false");
            }
            if (r.get("MobileButtonMark").equals("A")) {
                op.put("Mobile", StubServer.dec(r.get("Mobile")));
                p.put("IsMobileVerified", "false");
            }
            p.put("UpdateCount", String.valueOf(Integer.parseInt(p.get("UpdateCount")) + 1));
            return StubServer.reply(StubServer.enc(opId + "~1"), "", "");
        });

        // OperatorID is encrypted "<op>~<session>"; ends that session.
        s.register("AppUserSessionLogout", r -> {
            String opId = s.operator(r);
            if (opId == null || !StubServer.dec(r.get("OperatorID")).equalsIgnoreCase(opId + "~" + r.get("SessionID"))) {
                return StubServer.invalidSession();
            }
            s.endSession(r.get("SessionID"));
            return StubServer.reply("1", "", "");
        });

        // The crash log the app kept (NetworkConnectivityReceiver), stored with the device and operator.
        s.register("DeviceLogDetails", r -> {
            if (r.get("ErrorMessage").trim().isEmpty()) {
                return StubServer.reply("0", "No log", "");
            }
            db.insert("device_log", StubServer.map("BankID", ShellServices.bankId(db, r), "OperatorID", r.get("OperatorID"),
                    "DeviceNo", r.get("DeviceNo"), "DeviceModelName", r.get("DeviceModelName"),
                    "OSVersion", r.get("OSVersion"), "ErrorMessage", r.get("ErrorMessage")));
            return StubServer.reply("1", "", "");
        });

        // The release the operator should run (its MobileCodeVersion, which the login reply carries):
        // 1 when the posted AppVersionNo is that release's, else its file (served on GET /files/<File>)
        // and that URL in Response/URL.
        s.register("AuthenticateDVersion", r -> {
            Map<String, String> op = ShellServices.operator(db, ShellServices.bankId(db, r), r.get("OperatorID"));
            if (op == null) {
                return StubServer.reply("0", "Invalid Login ID", "");
            }
            Map<String, String> rel = db.find("app_release", "AppID", r.get("AppVersionID"), "Version", op.get("MobileCodeVersion"));
            if (rel == null || rel.get("VersionNo").equalsIgnoreCase(r.get("AppVersionNo"))) {
                return StubServer.reply("1", "", "");
            }
            String url = s.putFile(rel.get("File"), ("Br.Net " + rel.get("Version") + " update package").getBytes(StandardCharsets.UTF_8));
            return StubServer.reply("0", "Version " + rel.get("Version") + " is available. Do you want to download it now?", "")
                    .replace("</ErrMsg>", "</ErrMsg><URL>" + StubServer.esc(url) + "</URL>");
        });
    }

    /** "op~AppID" -> "op" (the expired-password form sends its operator ids so). */
    private static String withoutAppId(String text, String appId) {
        return text.endsWith("~" + appId) ? text.substring(0, text.length() - appId.length() - 1) : text;
    }

    private static String setPassword(Map<String, String> op, String pass, String login, boolean encrypted) {
        if (pass.isEmpty()) {
            return encrypted ? StubServer.reply(StubServer.enc(login + "~0"), "Please enter new password", "")
                    : StubServer.reply("0", "Please enter new password", "");
        }
        op.put("Password", pass);
        op.put("PasswordExpired", "false");
        String msg = "Password changed successfully";
        return encrypted ? StubServer.reply(StubServer.enc(login + "~1"), msg, "") : StubServer.reply("1", msg, "");
    }

    /** The operator's profile row (account.tsv), made with defaults when none is seeded. */
    private static Map<String, String> profile(StubServer.Store db, Map<String, String> op) {
        Map<String, String> p = db.find("profile", "OperatorID", op.get("OperatorID"));
        if (p == null) {
            p = db.insert("profile", StubServer.map("OperatorID", op.get("OperatorID"), "EmployeeID", op.get("OfficerID"),
                    "IsEmailVerified", "false", "IsMobileVerified", "false", "UpdateCount", "0"));
        }
        return p;
    }
}
