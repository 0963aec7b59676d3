/*
 * Turns result strings of semicolon-separated key={value} entries into maps or single values.
 * parse(Tracker, String) wraps the strict parse, logging any throwable and falling back to
 * failedResult, which reports the CANCELED status with its memo and an empty result.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {

    public static final String KEY_RESULT_STATUS = "resultStatus";

    public static final String KEY_MEMO = "memo";

    public static final String KEY_RESULT = "result";

    public static Map<String, String> parse(Tracker tracker, String result) {
        // Seeded with the failed map, so a throw from parse, such as on a null result, still
        // yields that map.
        Map<String, String> resultMap = failedResult();
        try {
            resultMap = parse(result);
        } catch (Throwable e) {
            EventLogger.logEvent(tracker, "biz", "FormatResultEx", e);
        }
        return resultMap;
    }

    public static Map<String, String> failedResult() {
        final ResultStatus resultStatus = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
        final Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_RESULT_STATUS, Integer.toString(resultStatus.getCode()));
        map.put(KEY_MEMO, resultStatus.getMemo());
        map.put(KEY_RESULT, "");
        return map;
    }

    /**
     * Converts a result string of the form key={value};key={value} to a map.
     *
     * @param result the result string
     * @return map
     */
    public static Map<String, String> parse(String result) {
        // For "a={1};b={xy}" the entries are "a={1}" and "b={xy}", giving a→1 and b→xy. A later
        // duplicate key overwrites an earlier one.
        final String[] entries = result.split(";");
        final Map<String, String> output = new HashMap<String, String>();
        for (final String entry : entries) {
            // The key is the text before the first "={"; an entry without it, including the single
            // entry of an empty string, makes substring throw.
            final String key = entry.substring(0, entry.indexOf("={"));
            output.put(key, extractField(entry, key));
        }
        return output;
    }

    /** find/extract a field value from result */
    public static String findField(String result, String field) {
        try {
            // field goes into the pattern unquoted; (^|;) keeps field b from matching inside
            // ab={...}, and the value stops at the first closing brace, so "a={1};b={2}" with b
            // gives "2".
            final Pattern pattern = Pattern.compile("(^|;)" + field + "=\\{([^}]*?)\\}");
            final Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }

        // Returned both when nothing matches and when compiling or matching threw.
        return "?";
    }

    public static String extractField(String part, String key) {
        final String tag = key + "={";
        // The value runs to the last closing brace, so "k={a}b}" yields "a}b".
        final int start = part.indexOf(tag) + tag.length(), end = part.lastIndexOf("}");
        return part.substring(start, end);
    }

}
