package com.ralvitia.utils;

import java.nio.charset.StandardCharsets;

public class UrlUtils {

	// Kept as they are: letters, digits, the unreserved marks and the separators of a path or query.
	private static final String KEEP = "-_.~=&?/:";

	/**
	 * Percent-escapes (UTF-8) every character a URL can't hold, so "name=my list&id=1" becomes
	 * "name=my%20list&id=1" and the query still splits at = and &.
	 */
	public static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || KEEP.indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append(String.format("%%%02X", b & 0xff));
			}
		}
		return sb.toString();
	}
}
