/*
 * Escapes text as HTML and turns encoded line breaks into br tags.
 */
package unnamed;

import android.text.Html;

import java.util.regex.Pattern;

public abstract class HtmlUtils {
   public static final Pattern LINE_BREAK = Pattern.compile("(&#13;)?&#10;");

   public static String toHtmlWithBreaks(CharSequence text) {
	  // escapeHtml writes CR and LF as &#13; and &#10;, so CR LF or a bare LF each become one
	  // <br>, while a lone CR stays encoded.
	  return LINE_BREAK.matcher(Html.escapeHtml(text)).replaceAll("<br>");
   }
}
