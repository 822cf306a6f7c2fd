/*
 * Builds and sends ad requests for the start and end of play when iap is off. The constructor must
 * run first: it registers the instance, switches to full screen and fills the static adParams map
 * with app, screen, session, storage and system-property values. startAd and endAd only set
 * adLocation and call fetchAd, which queries a first ad server and, if that returns null, lazily
 * builds zoneParams once and queries a second one. The result is wrapped in an AdInfo tagged 1 or
 * 2 by the server that answered, and the canvas itself draws nothing.
 */
package game;

import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AdCanvas extends Canvas {
	
	/**
	 * Set by the constructor; fetchAd reads its width and height when it builds zoneParams, so an
	 * AdCanvas must exist before any fallback request.
	 */
	private static AdCanvas instance;
	/**
	 * Created only when iap is false; startAd and endAd write to it without a null check, so they
	 * depend on the constructor having run in that mode.
	 */
	private static ObjectMap adParams;
	/**
	 * Built on the first fallback request and reused afterwards, so screen size and session id
	 * keep the values they had at that moment.
	 */
	private static ObjectMap zoneParams;

	/**
	 * Draws nothing; the canvas is used for its dimensions and the request state it holds.
	 */
	@Override
	protected final void paint(final Graphics g) {
	}

	public AdCanvas() {
		instance = this;
		// Full screen is set before getWidth and getHeight are read below, so the reported size is
		// the whole display rather than the area left by a title or soft-key bar.
		setFullScreenMode(true);
		// With iap on, no map is built and both ad methods return null before touching it.
		if (!GameMIDlet.iap) {
			adParams = new ObjectMap();
			adParams.put("platform", "J2me");
			// Concatenating with an empty string turns a missing property into the text null
			// instead of storing a null value.
			adParams.put("appName", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
			adParams.put("appVersion", GameMIDlet.instance.getAppProperty("MIDlet-Version") + "");
			adParams.put("screenWidth", getWidth() + "");
			adParams.put("screenHeight", getHeight() + "");
			// Math.abs removes a minus sign from the session id before it is sent.
			adParams.put("sessionID", Math.abs(Util.sessionId()) + "");
			adParams.put("scoreUUID", Storage.get("UUID") + "");
			adParams.put("iap_uid", Storage.get("iap_uid") + "");
			adParams.put("gaID", GameMIDlet.tracker.config.getId() + "");
			adParams.put("isTouch", GameMIDlet.instance.isTouchSupported() + "");
			// These identifier and location fields are sent with fixed values rather than read
			// from the device; cellId and lac stay empty and are later copied into zoneParams.
			adParams.put("uuid", "NULL");
			adParams.put("imei", "");
			adParams.put("imsi", "");
			adParams.put("cellId", "");
			adParams.put("mcc", System.getProperty("com.nokia.mid.mcc") + "");
			adParams.put("mnc", System.getProperty("com.nokia.mid.mnc") + "");
			adParams.put("smsc", System.getProperty("wireless.messaging.sms.smsc") + "");
			adParams.put("locale", System.getProperty("microedition.locale") + "");
			adParams.put("lac", "");
			// Both flags come from presence checks: a non-null PIM version or certificate property
			// gives true, otherwise false.
			adParams.put("pimSupport", (System.getProperty("microedition.pim.version") != null) + "");
			adParams.put("isSigned", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null) + "");
			adParams.put("support3gp", supports3gp() + "");
			adParams.put("lattitude", 0.0 + "");
			adParams.put("longitude", 0.0 + "");
			// Empty at first; startAd or endAd overwrites it before each request.
			adParams.put("adLocation", "");
			adParams.put("version", "1");
			adParams.put("customUA", Util.userAgent() + "");
		}
	}

	/**
	 * Returns null at once in iap mode; otherwise the start marker stays in adParams until the
	 * next call changes it.
	 */
	public static AdInfo startAd() {
		if (GameMIDlet.iap) {
			return null;
		}
		adParams.put("adLocation", "start");
		return fetchAd();
	}

	public static AdInfo endAd() {
		if (GameMIDlet.iap) {
			return null;
		}
		adParams.put("adLocation", "end");
		return fetchAd();
	}

	/**
	 * Performs up to two blocking HTTP GETs in sequence, which is why AdTask runs it inside a
	 * Runnable.
	 */
	private static AdInfo fetchAd() {
		String data;
		
		// gaID appears in the URL and again in the appended parameters, because buildAdParams
		// includes every key.
		data = Util.httpGet("http://ads.studio.example/adManager/adapi.php?gaID=" + adParams.get("gaID"), buildAdParams());
		
		// Any non-null reply from the first server is accepted, even an empty one; the 1 records
		// which server answered.
		if (data != null) {
			return new AdInfo(data, 1);
		}
		
		if (zoneParams == null) {
			zoneParams = new ObjectMap();
			zoneParams.put("zoneid", "YOUR_ZONE_ID");
			zoneParams.put("ua", Util.userAgent() + "");
			zoneParams.put("app", "1");
			zoneParams.put("im", "");
			zoneParams.put("sw", instance.getWidth() + "");
			zoneParams.put("sh", instance.getHeight() + "");
			zoneParams.put("mcc", System.getProperty("com.nokia.mid.mcc") + "");
			zoneParams.put("mnc", System.getProperty("com.nokia.mid.mnc") + "");
			// ce and lac copy the empty strings stored in adParams.
			zoneParams.put("ce", adParams.get("cellId"));
			zoneParams.put("smsc", System.getProperty("wireless.messaging.sms.smsc") + "");
			zoneParams.put("mn", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
			zoneParams.put("zc", "18");
			// Flags here are sent as 1 or 0, unlike the true/false text in adParams.
			zoneParams.put("vs3", supports3gp() ? "1":"0");
			zoneParams.put("lc", System.getProperty("microedition.locale") + "");
			zoneParams.put("lac", adParams.get("lac"));
			zoneParams.put("pim", (System.getProperty("microedition.pim.version") != null) ? "1":"0");
			zoneParams.put("sg", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null) ? "1":"0");
			zoneParams.put("ts", GameMIDlet.instance.isTouchSupported() ? "1":"0");
			zoneParams.put("si", Math.abs(Util.sessionId()) + "");
		}

		// Reached only when the first request returned null.
		data = Util.httpGet("http://a.vserv.mobi/delivery/adapi.php?YOUR_ZONE_ID", buildZoneParams());
		

		// Replies shorter than ten characters count as no ad, so a short body makes fetchAd return
		// null.
		if (data != null && data.length() >= 10) {
			return new AdInfo(data, 2);
		}
		return null;
	}

	/**
	 * Appends &key=value for each key in the order getKeys gives, so the result starts with & and
	 * joins directly onto the existing query; keys platform and version give
	 * &platform=J2me&version=1.
	 */
	private static String buildAdParams() {
		String params = "";
		final Object[] keys = adParams.getKeys();
		for (int i = 0; i < keys.length; i++) {
			final String key = (String) keys[i];
			params += "&" + key + "=" + adParams.get(key);
		}
		return params;
	}
	
	/**
	 * Same encoding as buildAdParams over zoneParams, which fetchAd builds before calling this.
	 */
	private static String buildZoneParams() {
		String params = "";
		final Object[] keys = zoneParams.getKeys();
		for (int i = 0; i < keys.length; i++) {
			final String key = (String) keys[i];
			params += "&" + key + "=" + zoneParams.get(key);
		}
		return params;
	}

	/**
	 * Tries system properties in turn and stops at the first value that is non-null and neither
	 * empty nor the text null; if none qualify, the last lookup's value is returned, with null
	 * mapped to an empty string.
	 */
	private static String getImei() {
		String imei = "";
		try {
			imei = System.getProperty("com.imei");
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("phone.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.nokia.IMEI");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.nokia.mid.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.sonyericsson.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("IMEI");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.motorola.IMEI");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.samsung.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.siemens.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("com.lge.imei");
			}
			if (imei == null || imei.equals("null") || imei.equals("")) {
				imei = System.getProperty("imei");
			}
		} catch (final Exception e) {
			// Any exception ends the search and the value read so far is returned, again with null
			// mapped to an empty string.
			if (imei == null) {
				return "";
			}
			return imei;
		}
		if (imei == null) {
			return "";
		}
		return imei;
	}

	/**
	 * Same first-usable-value search as getImei over IMSI property names; the IMSI key is queried
	 * both first and fifth.
	 */
	private static String getImsi() {
		String imsi = "";
		try {
			imsi = System.getProperty("IMSI");
			if (imsi == null || imsi.equals("null") || imsi.equals("")) {
				imsi = System.getProperty("phone.imsi");
			}
			if (imsi == null || imsi.equals("null") || imsi.equals("")) {
				imsi = System.getProperty("com.nokia.mid.mobinfo.IMSI");
			}
			if (imsi == null || imsi.equals("null") || imsi.equals("")) {
				imsi = System.getProperty("com.nokia.mid.imsi");
			}
			if (imsi == null || imsi.equals("null") || imsi.equals("")) {
				imsi = System.getProperty("IMSI");
			}
			if (imsi == null || imsi.equals("null") || imsi.equals("")) {
				imsi = System.getProperty("imsi");
			}
		} catch (final Exception e) {
			if (imsi == null) {
				return "";
			}
			return imsi;
		}
		if (imsi == null) {
			return "";
		}
		return imsi;
	}

	/**
	 * Same first-usable-value search over cell-id property names.
	 */
	private static String getCellId() {
		String cellId = "";
		try {
			cellId = System.getProperty("phone.cid");
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("CellID");
			}
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("Cell-ID");
			}
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("com.nokia.mid.cellid");
			}
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("com.sonyericsson.net.cellid");
			}
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("com.samsung.cellid");
			}
			if (cellId == null || cellId.equals("null") || cellId.equals("")) {
				cellId = System.getProperty("com.siemens.cellid");
			}
		} catch (final Exception e) {
			if (cellId == null) {
				return "";
			}
			return cellId;
		}
		if (cellId == null) {
			return "";
		}
		return cellId;
	}

	/**
	 * Same first-usable-value search over three location-area property names.
	 */
	private static String getLac() {
		String lac = "";
		try {
			lac = System.getProperty("phone.lac");
			if (lac == null || lac.equals("null") || lac.equals("")) {
				lac = System.getProperty("com.nokia.mid.lac");
			}
			if (lac == null || lac.equals("null") || lac.equals("")) {
				lac = System.getProperty("com.sonyericsson.net.lac");
			}
		} catch (final Exception e) {
			if (lac == null) {
				return "";
			}
			return lac;
		}
		if (lac == null) {
			return "";
		}
		return lac;
	}

	/**
	 * True only when video.encodings exists and contains video/3gpp; a missing property gives
	 * false.
	 */
	private static boolean supports3gp() {
		if (System.getProperty("video.encodings") != null) {
			final String enc = System.getProperty("video.encodings");
			if (enc.indexOf("video/3gpp") != -1) {
				return true;
			}
			return false;
		}
		return false;
	}

}
