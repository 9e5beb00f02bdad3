/*
 * Precompiled static patterns: two anchored phone checks used with matches, and three patterns
 * that getHtmlStr applies in order to strip markup.
 */
package com.company.library.toolkit.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks and the HTML-to-text helper used for previews.
 */
public final class RegexpUtils {

    /**
     * Mainland mobile number: 11 digits, "1" then a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Looser mobile form: 11 digits starting with "1".
     */
    private static final Pattern PHONE1 = Pattern.compile("^1\\d{10}$");

    /**
     * The lazy body stops at the first closing tag, so two script blocks with text between them
     * are removed one by one and the text between them stays.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    /**
     * Any run from '<' to the next '>'; a '<' with no later '>' is kept.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    private RegexpUtils() {
    }

    /**
     * For example "13812345678" passes; "12812345678", "1381234567" and "+8613812345678" fail.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return PHONE.matcher(phone).matches();
    }

    /**
     * Any 11 digits starting with "1" pass, for example "12812345678".
     */
    public static boolean isValidPhoneNumber1(String phone) {
        return PHONE1.matcher(phone).matches();
    }

    /**
     * Removes script and style blocks and every tag, then trims. Entities such as "&nbsp;" are
     * left as they are. For example "<p>a<b>b</b></p>" gives "ab" and "<p><br></p>" gives "".
     * The input must not be null.
     */
    public static String getHtmlStr(String html) {
        // Whole blocks go first, because TAG alone would drop only the tags and leave the script
        // or style text in the result.
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }
}
