package app.core;

import org.jsoup.Connection;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;

public abstract class HtmlUtils {

	/**
	 * Parses with the base URL before cleaning, so the whitelist sees URLs resolved against it.
	 */
	public static String sanitizeHtml(String html, String baseUrl, Whitelist whitelist) {
		
		Document parsedDoc = parseHtmlWithBaseUri(html, baseUrl);
		
		return new Cleaner(whitelist).c(parsedDoc).m1().D0();
	}
	
	public static Connection connect(String url) {
		return HttpConnectionFactory.connect(url);
	}

	/**
	 * Parses with an empty base URI, so relative links are left unresolved.
	 */
	public static Document parseHtml(String html) {
		return Parser.c(html, "");
	}

	public static Document parseHtmlWith(String html, String baseUri, Parser parser) {
		return parser.parseInput(html, baseUri);
	}

	public static Document parseHtmlWithBaseUri(String html, String baseUri) {
		return Parser.d(html, baseUri);
	}
	
}
