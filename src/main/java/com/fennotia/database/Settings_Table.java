/*
 * Holds app settings as strings: a URL, a bank ID, three allow flags for printing, fingerprint and
 * offline use, and a language ID.
 */
package com.fennotia.database;

public class Settings_Table {

	private String URL;
	private String Allow_Printing;
	private String BankID;
	private String Allow_Finger_Print;
	private String Allow_Offline;
	private String Language_ID;

	/**
	 * Arguments run URL, bank ID, printing, fingerprint, offline, language, which differs from the
	 * field order; only the URL can be changed afterwards.
	 */
	public Settings_Table(String _url, String _bankid, String _AL_Print, String _Al_F_Print,String _Al_offline,String _Language_ID) {
		this.URL = _url;
		this.BankID = _bankid;
		this.Allow_Printing = _AL_Print;
		this.Allow_Finger_Print = _Al_F_Print;
		this.Allow_Offline = _Al_offline;
		this.Language_ID = _Language_ID;

	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getAllow_Printing() {
		return Allow_Printing;
	}

	public String getBankID() {
		return BankID;
	}

	public String getAllow_Finger_Print() {
		return Allow_Finger_Print;
	}

	public String getAllow_Offline() {
		return Allow_Offline;
	}

	public String getLanguage_ID() {
		return Language_ID;
	}
}
