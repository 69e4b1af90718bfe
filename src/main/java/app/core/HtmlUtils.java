/*
 * Static helpers around jsoup for parsing HTML, opening HTTP connections and cleaning markup
 * against a whitelist.
 */
package app.core;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;

public abstract class HtmlUtils {

	/**
	 * Parses the input as a body fragment against baseUrl. Then keeps only the elements and
	 * attributes the whitelist allows, and returns the cleaned body's inner HTML rather than a
	 * whole document.
	 */
	public static String sanitizeHtml(String html, String baseUrl, Whitelist whitelist) {
		
		Document parsedDoc = parseHtmlWithBaseUri(html, baseUrl);
		
		return new Cleaner(whitelist).clean(parsedDoc).body().html();
	}
	
	public static Connection connect(String url) {
		return HttpConnection.connect(url);
	}

	public static Document parseHtml(String html) {
		return Parser.parse(html, "");
	}

	/**
	 * Uses the given parser, so callers can choose HTML or XML parsing rules.
	 */
	public static Document parseHtmlWith(String html, String baseUri, Parser parser) {
		return parser.parseInput(html, baseUri);
	}

	public static Document parseHtmlWithBaseUri(String html, String baseUri) {
		return Parser.parseBodyFragment(html, baseUri);
	}
	
}
