/*
 * Holds one install referrer record whose fields start at sentinel defaults: "no_" plus the key
 * name for strings and -1 for most numbers. Setters fill the record, and several of them ignore
 * null or negative input so the default stays. toString serializes the record as a query string
 * headed by the raw referrer, and isDefault tells whether anything was set. setDefault runs from
 * the constructor and can reset the record later.
 */
package com.valdadex;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * リファラー情報クラス
 *
 */
public class SeedReferrer {

	private static String KEY_DATE = "date";
	private static String KEY_APPNAME = "appname";
	private static String KEY_PKGNAME = "pkgname";
	private static String KEY_VERCODE = "vercode";
	private static String KEY_VERNAME = "vername";
	private static String KEY_BRAND = "brand";
	private static String KEY_MANUFACTURER = "manufacturer";
	private static String KEY_MODEL = "model";
	private static String KEY_OSVER = "osver";
	private static String KEY_OPERATOR = "operator";
	private static String KEY_COUNTRY = "country";
	private static String KEY_FIRST_INSTALL = "first_install";
	private static String KEY_UPDATE_FROM = "update_from";
	private static String KEY_UPDATE_COUNT = "update_count";
	private static String KEY_REFERER_ID = "referer_id";

	private String referrer;
	private String date;
	private String appName;
	private String pkgName;
	private int verCode;
	private String verName;
	private String brand;
	private String manufacturer;
	private String model;
	private String osVer;
	private String operator;
	private String country;
	private int firstInstall;
	private int updateFrom;
	private int updateCount;
	private int sent;	// 0:未送信 1:送信済
	private String refererId; // リファラーIDは基本的にパッケージ名

	public SeedReferrer() {
		setDefault();
	}

	/**
	 * 各変数にデフォルト値をセットする
	 */
	public void setDefault() {
		// Each string default is "no_" plus its key name, for example "no_appname"; isDefault
		// compares against these same strings, so changing one here means changing it there too.
		appName = "no_" + KEY_APPNAME;
		referrer = "no_referrer";
		date = "no_" + KEY_DATE;
		pkgName = "no_" + KEY_PKGNAME;
		verCode = -1;
		verName = "no_" + KEY_VERNAME;
		brand = "no_" + KEY_BRAND;
		manufacturer = "no_" + KEY_MANUFACTURER;
		model = "no_" + KEY_MODEL;
		osVer = "no_" + KEY_OSVER;
		operator = "no_" + KEY_OPERATOR;
		country = "no_" + KEY_COUNTRY;
		firstInstall = -1;
		updateFrom = -1;
		updateCount = -1;
		sent = 0;
		refererId = "no_" + KEY_REFERER_ID;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		// A null argument is ignored here and in several setters below, keeping the current value,
		// which starts as the default.
		if (referrer != null) {
			this.referrer = referrer;
		}
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		if (date != null) {
			this.date = date;
		}
	}

	public void setAppName(String appName) {
		if (appName != null) {
			this.appName = appName;
		}
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		if (pkgName != null) {
			this.pkgName = pkgName;
		}
	}

	public void setVerCode(int verCode) {
		// Negative codes are ignored, so -1 can only come from the default.
		if (verCode > -1) {
			this.verCode = verCode;
		}
	}

	public void setVerName(String verName) {
		if (verName != null) {
			this.verName = verName;
		}
	}

	public void setBrand(String brand) {
		if (brand != null) {
			this.brand = brand;
		}
	}

	public void setManufacturer(String manufacturer) {
		if (manufacturer != null) {
			this.manufacturer = manufacturer;
		}
	}

	public void setModel(String model) {
		if (model != null) {
			this.model = model;
		}
	}

	public void setOsVer(String osVer) {
		if (osVer != null) {
			this.osVer = osVer;
		}
	}

	public void setOperator(String operator) {
		// Unlike the null-checking setters above, operator, country and referer id store null as
		// given; encode then writes the text "null" for them.
		this.operator = operator;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setFirstInstall(int firstInstall) {
		this.firstInstall = firstInstall;
	}

	public void setUpdateFrom(int updateFrom) {
		this.updateFrom = updateFrom;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public boolean isSent() {
		// Only 1 counts as sent; any other value reads as unsent.
		return (sent == 1) ? true : false;
	}

	public void setSent(int isSent) {
		sent = isSent;
	}

	public void setRefererId(String refererId) {
		this.refererId = refererId;
	}

	@Override
	public String toString() {
		// referrer comes first with no key, so it is expected to already be a query string; the
		// other string values are URL-encoded.
		String ret = referrer
				+ "&" + KEY_DATE + "=" + encode(date)
				+ "&" + KEY_APPNAME + "=" + encode(appName)
				+ "&" + KEY_PKGNAME + "=" + encode(pkgName)
				+ "&" + KEY_VERCODE + "=" + verCode
				+ "&" + KEY_VERNAME + "=" + encode(verName)
				+ "&" + KEY_BRAND + "=" + encode(brand)
				+ "&" + KEY_MANUFACTURER + "=" + encode(manufacturer)
				+ "&" + KEY_MODEL + "=" + encode(model)
				+ "&" + KEY_OSVER + "=" + encode(osVer)
				+ "&" + KEY_OPERATOR + "=" + encode(operator)
				+ "&" + KEY_COUNTRY + "=" + encode(country)
				+ "&" + KEY_FIRST_INSTALL + "=" + firstInstall
				+ "&" + KEY_UPDATE_FROM + "=" + updateFrom
				+ "&" + KEY_UPDATE_COUNT + "=" + updateCount
				+ "&" + KEY_REFERER_ID + "=" + encode(refererId);
		return ret;
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns null into "null" before encoding; UTF-8 URL encoding turns
			// "Pixel 7" into "Pixel+7" and "&" into "%26", so a value cannot split the query
			// string.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * 変数がデフォルトを使用しているかを確認する
	 *
	 * @return true:すべての変数がデフォルトを使用している
	 *
	 */
	public boolean isDefault() {
		// Compares fields in declaration order and stops at the first one that differs from its
		// default; sent is not compared, so a record that differs only in sent still counts as
		// default.
		boolean ret = true;
		if (!appName.equals("no_" + KEY_APPNAME)) {
			return false;
		} else if (!referrer.equals("no_referrer")) {
			return false;
		} else if (!date.equals("no_" + KEY_DATE)) {
			return false;
		} else if (!pkgName.equals("no_" + KEY_PKGNAME)) {
			return false;
		} else if (verCode != -1) {
			return false;
		} else if (!verName.equals("no_" + KEY_VERNAME)) {
			return false;
		} else if (!brand.equals("no_" + KEY_BRAND)) {
			return false;
		} else if (!manufacturer.equals("no_" + KEY_MANUFACTURER)) {
			return false;
		} else if (!model.equals("no_" + KEY_MODEL)) {
			return false;
		} else if (!osVer.equals("no_" + KEY_OSVER)) {
			return false;
		} else if (!operator.equals("no_" + KEY_OPERATOR)) {
			return false;
		} else if (!country.equals("no_" + KEY_COUNTRY)) {
			return false;
		} else if (firstInstall != -1) {
			return false;
		} else if (updateFrom != -1) {
			return false;
		} else if (updateCount != -1) {
			return false;
		} else if (!refererId.equals("no_" + KEY_REFERER_ID)) {
			return false;
		}
		return ret;
	}
}
