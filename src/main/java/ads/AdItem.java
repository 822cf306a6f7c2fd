/*
 * Turns one ad response string into a record of string fields. Version 1 input is read as tagged
 * text: each field is the text between the first opening tag and the first closing tag, and lists
 * come from numbered child tags. Version 2 input is read as JSON-like text: the display settings
 * get fixed defaults, and only the beacon, kind, image url, click url and text are looked up. Any
 * other version leaves every field except source null.
 */
package ads;

import com.taltavik.platform.Bitmap;

public final class AdItem {

	String source;
	String kind;
	Bitmap image;
	String clickUrl;
	String clickWait;
	String[] beacons;

	String type;
	String isMandatory;
	String proceedLabel;
	String closeLabel;
	String isResize;
	String isMaintainAspectRatio;
	String rotation;
	String scale;
	String showButtons;
	String closeFirst;

	String useDelay;
	String actionText;

	String imgUrl;
	String text;
	String positiveText;
	String negativeText;
	String bgColor;
	String textColor;
	String positiveButtonImgUrl;
	String negativeButtonImgUrl;
	String title;
	Bitmap rightImage;
	Bitmap leftImage;

	/**
	 * Fields stay strings even when they hold numbers or flags, such as "5000" or "false"; a
	 * missing version 1 tag leaves its field null.
	 */
	public AdItem(String html, int adVersion) {
		source = html;
		if (adVersion == 1) {
			// Version 1 ad items.
			type = extractTag(html, "<type>", "</type>");
			isMandatory = extractTag(html, "<isMandatory>", "</isMandatory>");
			kind = extractTag(html, "<adType>", "</adType>");
			proceedLabel = extractTag(html, "<clickText>", "</clickText>");
			closeLabel = extractTag(html, "<skipText>", "</skipText>");
			clickWait = extractTag(html, "<clickWait>", "</clickWait>");
			// Only clickWait gets a default when its tag is absent.
			if (clickWait == null) {
				clickWait = "5000";
			}

			beacons = extractTagList(html, "<beaconList>", "</beaconList>");

			isResize = extractTag(html, "<isResize>", "</isResize>");
			isMaintainAspectRatio = extractTag(html,
					"<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
			rotation = extractTag(html, "<rotation>", "</rotation>");
			scale = extractTag(html, "<scale>", "</scale>");
			// showButtons and closeFirst are filled from the showFullScreen and isFlipButtons
			// tags, and useDelay below from the action tag.
			showButtons = extractTag(html, "<showFullScreen>",
					"</showFullScreen>");
			closeFirst = extractTag(html, "<isFlipButtons>",
					"</isFlipButtons>");

			useDelay = extractTag(html, "<action>", "</action>");
			actionText = extractTag(html, "<actionT>", "</actionT>");
			clickUrl = extractTag(html, "<clickUrl>", "</clickUrl>");

			imgUrl = extractTag(html, "<imgUrl>", "</imgUrl>");

			text = extractTag(html, "<text>", "</text>");

			positiveText = extractTag(html, "<positiveText>",
					"</positiveText>");
			negativeText = extractTag(html, "<negativeText>",
					"</negativeText>");

			bgColor = extractTag(html, "<bgColor>", "</bgColor>");
			textColor = extractTag(html, "<textColor>", "</textColor>");

			positiveButtonImgUrl = extractTag(html, "<positiveButtonImgUrl>",
					"</positiveButtonImgUrl>");
			negativeButtonImgUrl = extractTag(html, "<negativeButtonImgUrl>",
					"</negativeButtonImgUrl>");

			title = extractTag(html, "<title>", "</title>");

			extractTagList(html, "<clickUrlList>",
					"</clickUrlList>");
			extractTagList(html, "<imgUrlList>",
					"</imgUrlList>");
			extractTagList(html, "<textList>",
					"</textList>");
			extractTag(html, "<callNumber>", "</callNumber>");
			extractTag(html, "<webViewUrl>", "</webViewUrl>");
			extractTag(html, "<freeCoinCount>",
					"</freeCoinCount>");
		} else if (adVersion == 2) {
			/* Defaults for v2 ads */
			type = "ad";
			proceedLabel = "Go";
			closeLabel = "Skip";
			clickWait = "5000";
			isResize = "false";
			isMaintainAspectRatio = "false";
			rotation = "0";
			scale = "1";
			showButtons = "false";
			closeFirst = "false";
			useDelay = "0";
			actionText = "0";
			/* Beacons */
			beacons = new String[1];
			beacons[0] = extractJsonValue(html, "\"render\"", "\"notify\"");
			/* Type */
			String renderType = extractJsonValue(html, "\"render\"", "\"type\"");
			// Any render type other than image or text leaves kind null, so neither imgUrl nor
			// text is set.
			if ("image".equals(renderType)) {
				kind = "banner";
			} else if ("text".equals(renderType)) {
				kind = "text";
			}
			/* Image url */
			if ("banner".equals(kind)) {
				imgUrl = extractJsonValue(html, "\"render\"", "\"data\"");
			}
			/* Click url */
			clickUrl = extractJsonValue(html, "\"action\"", "\"data\"");
			/* Text */
			if ("text".equals(kind)) {
				text = extractJsonValue(html, "\"render\"", "\"data\"");
			}
		}
	}

	/**
	 * Finds the first match of section, then the first match of key anywhere after it, then
	 * returns the text between the next two quote characters. Example: in
	 * {"render":{"type":"image"}} with key "type", the next quote pair encloses image.
	 */
	private static String extractJsonValue(String html, String section, String key) {
		int start = html.indexOf(section);
		if (start == -1) {
			return null;
		}
		start = html.indexOf(key, start);
		if (start == -1) {
			return null;
		}
		start = html.indexOf("\"", start + key.length());
		if (start == -1) {
			return null;
		}
		int end = html.indexOf("\"", start + 1);
		if (end == -1) {
			return null;
		}
		return html.substring(start + 1, end);
	}

	/**
	 * Both tags are searched from the start independently, so only the first of each counts. A
	 * closing tag before the end of the opening tag gives null. Example: "<a>x</a>" gives start 3
	 * and finish 4, returning "x".
	 */
	private static String extractTag(String html, String open, String end) {
		int start = html.indexOf(open);
		int finish = html.indexOf(end);
		if (start == -1 || finish == -1) {
			return null;
		}
		start += open.length();
		if (finish < start) {
			return null;
		}
		return html.substring(start, finish);
	}

	private String[] extractTagList(String html, String open, String end) {
		int start = html.indexOf(open);
		int finish = html.indexOf(end);
		if (start == -1 || finish == -1) {
			return null;
		}
		start += open.length();
		if (finish < start) {
			return null;
		}
		String block = html.substring(start, finish);
		String countText = extractTag(block, "<count>", "</count>");
		// A missing count gives an empty array; a non-numeric count makes parseInt throw, and that
		// exception leaves the constructor.
		int count = countText == null ? 0 : Integer.parseInt(countText);
		// Negative counts and counts longer than the block give null, which also caps the array
		// size.
		if (count < 0 || count > block.length()) {
			return null;
		}
		String[] list = new String[count];
		// Items are numbered from 1, so tag <1> fills index 0; a missing item stays null.
		for (int i = 1; i <= count; i++) {
			list[i - 1] = extractTag(block, ("<" + i + ">"), ("</" + i + ">"));
		}
		return list;
	}
}
