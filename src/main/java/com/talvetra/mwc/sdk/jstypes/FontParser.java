/*
 * Parses a CSS-style font shorthand into a FontSpec. A few system-font keywords are first swapped
 * for one fixed shorthand. A regex then finds the size with an optional /line-height; the text
 * after it becomes the family, and the words before it are sorted into style, variant and weight.
 * The collected keys overlay FontSpec's defaults, and an unrecognised word before the size empties
 * them all.
 */
package com.talvetra.mwc.sdk.jstypes;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontParser {
  /**
   * Expects a non-null font. The input, the match details and the final result are printed to
   * standard output.
   */
  public static FontSpec parseFont(final String font) {
    String sysFont = font.trim();

    Map<String, String> result = new HashMap<>();

    // System font
    switch (sysFont) {
      case "caption":
        sysFont = "400 10px sans-serif";
        break;
      case "icon":
        sysFont = "400 10px sans-serif";
        break;
      case "menu":
        sysFont = "400 10px sans-serif";
        break;
      case "message-box":
        sysFont = "400 10px sans-serif";
        break;
      case "small-caption":
        sysFont = "400 10px sans-serif";
        break;
      case "status-bar":
        sysFont = "400 10px sans-serif";
        break;
    }

    String[] styles = {"normal", "italic", "oblique"};
    String[] weights = {"normal", "bold", "lighter", "bolder"};
    String[] variants = {"normal", "small-caps"};

    // 约束
    String absoluteSize = "xx-small|x-small|small|medium|large|x-large|xx-large";
    String relativeFontSize = "larger|smaller";
    // Accepts an optional plus sign and a non-negative decimal such as "12", "+1.5" or ".5"; a
    // negative number never matches.
    String positiveDoubleAllowZeroRegex = "\\+?((\\d+(\\.\\d+)?)|((\\d+)?\\.\\d+))";
    String relativeLengthRegex = "(px|em|px|%|ex|pt|cm|mm|in|pc|vw|vh|vmin|vmax|ch|rem|pc)";

    // The size is either a number with a unit or a keyword such as "medium", and whitespace must
    // come before and after it. It may be followed by "/" and a line height, which is a number
    // with an optional unit or "normal". Because of the trailing \s, a size with nothing after it
    // does not match.
    Pattern lineHeightPattern =
        Pattern.compile(
            String.format(
                "\\s((%s%s)|(%s))(\\s*/\\s*((%s(%s)?)|(normal)))?\\s",
                positiveDoubleAllowZeroRegex,
                relativeLengthRegex,
                "0|" + absoluteSize + "|" + relativeFontSize,
                positiveDoubleAllowZeroRegex,
                relativeLengthRegex));

    String fontStr = sysFont;
    System.out.println("font=" + fontStr);

    System.out.println("\n");

    // The leading space lets the pattern's opening \s match when the size is the first word, as in
    // "12px Arial".
    fontStr = " " + fontStr;
    Matcher matcher = lineHeightPattern.matcher(fontStr);

    if (matcher.find()) {
      System.out.println("start(): " + matcher.start());
      System.out.println("end(): " + matcher.end());
      System.out.println("group(): " + matcher.group() + "\n\n");
      String sizeAndLength = matcher.group();
      if (sizeAndLength != null) {
        if (TextUtils.isEmpty(sizeAndLength)) {
          return new FontSpec(result);
        }
      } else {
        return new FontSpec(result);
      }
      // For "bold 12px/1.5 Arial" the match is " 12px/1.5 ", spanning 5 to 15. The family is
      // therefore "Arial", and splitting on "/" gives size "12px" and line height "1.5". The
      // prefix "bold" is handled below.
      result.put("font-family", fontStr.substring(matcher.end()));
      result.put("font-size", sizeAndLength);
      String[] split = sizeAndLength.split("/");
      if (split.length > 1) {
        result.put("font-size", split[0].trim());
        result.put("line-height", split[1].trim());
      }

      if (matcher.start() > 0) {
        String stylesStr = fontStr.substring(0, matcher.start()).trim();
        String[] styleEach = stylesStr.split(" ");
        Set<String> set = new HashSet<>(Arrays.asList(styleEach));
        // A prefix made only of the word "normal", once or repeated, sets nothing.
        boolean isNormal = (set.size() == 1 && styleEach[0].equals("normal"));
        if (!isNormal) {
          String valueEach;
          for (int i = 0; i < styleEach.length; i++) {
            valueEach = styleEach[i].trim();
            System.out.println("---word:" + valueEach);
            if (valueEach.equals("normal")) continue; // ignore
            if (Arrays.asList(styles).contains(valueEach)) {
              // An "oblique" followed by a word ending in "deg" is stored together with it, e.g.
              // "oblique 10deg", and the angle word is skipped.
              if (valueEach.equals("oblique")) {
                int next = i + 1;
                if (next < styleEach.length) {
                  String nextValue = styleEach[next].trim();
                  if (nextValue.endsWith("deg")) { // 角度
                    result.put("font-style", valueEach + " " + nextValue);
                    i = next;
                    continue;
                  }
                }
              }
              result.put("font-style", valueEach);
            } else if (Arrays.asList(variants).contains(valueEach)) {
              result.put("font-variant", valueEach);
            } else if (Arrays.asList(weights).contains(valueEach)) {
              result.put("font-weight", valueEach);
            } else { // font-weight
              // Any other word must be a bare number, e.g. "700", to count as a weight. Otherwise
              // the whole result is cleared and the loop stops, so FontSpec falls back to every
              // default, including size and family.
              String sufffix = "$";

              Pattern pattern = Pattern.compile("^" + positiveDoubleAllowZeroRegex + sufffix);
              Matcher matcher2 = pattern.matcher(valueEach);
              if (matcher2.find()) {
                result.put("font-weight", valueEach);
              } else {
                result.clear(); // 错误的font格式，清空
                System.err.println(
                    "这个" + "配置单词不对:" + valueEach + "," + "被视为不合法的font语句");
                break;
              }
            }
          }
        }
      }
    }
    System.out.println(String.format("font parse:\n%s\n↓\n%s", fontStr, result.toString()));
    return new FontSpec(result);
  }

  /**
   * Holds the parsed values as strings. Its defaults equal the "400 10px sans-serif" shorthand
   * with normal style, variant and line height.
   */
  public static final class FontSpec {
    public String fontVariant = "normal";
    public String fontWeight = "400";
    public String fontStyle = "normal";
    public String fontSize = "10px";
    public String lineHeight = "normal";
    public String fontFamily = "sans-serif";

    public FontSpec(Map<String, String> result) {
      if (result.containsKey("font-variant")) {
        fontVariant = result.get("font-variant");
      }
      if (result.containsKey("font-weight")) {
        fontWeight = result.get("font-weight");
      }
      if (result.containsKey("font-style")) {
        fontStyle = result.get("font-style");
      }
      if (result.containsKey("font-size")) {
        fontSize = result.get("font-size");
      }
      if (result.containsKey("line-height")) {
        lineHeight = result.get("line-height");
      }
      if (result.containsKey("font-family")) {
        fontFamily = result.get("font-family");
      }
    }
  }
}
