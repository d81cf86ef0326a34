/*
 * Converts text to pinyin one char at a time with pinyin4j, through a format that is set once in
 * the static block.
 */
package lib.util.pinyin4j;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Chinese characters as toneless lower-case pinyin, other characters as they are:
     * "北京a" gives "beijinga". Null gives "".
     */
    public static String toPinYin(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each char is handled alone, so a character outside the basic plane, stored as two chars,
        // is passed through as its two halves.
        for (char c : s.toCharArray()) {
            String[] py = null;
            try {
                // Non-Chinese characters give null here; characters with several readings give
                // several strings, and only the first is used.
                py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
