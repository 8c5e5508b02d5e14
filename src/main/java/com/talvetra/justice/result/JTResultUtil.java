/*
 * Turns JSON strings from the moderation service into JusticeResult objects with Gson. It reports
 * them through callbacks in commonFunc and spamFunc. getCommonResult merges several per-image
 * results into one CommonResult: for each label it counts how many results reported it and keeps
 * the highest rate. It then applies the configured label logics to drop covered labels and decide
 * spam, and writes the combined JSON by hand. The label logics and version are fixed at
 * construction; each thread gets its own Gson.
 */
package com.talvetra.justice.result;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talvetra.justice.JTEntireConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JTResultUtil {

    /**
     * Maps levels 0, 1 and 2 to action names. getAction turns any other level into "None"; for
     * example, level 7 becomes "None".
     */
    private static final Map<Integer, String> Action_Map = createMap();

    /**
     * Each thread creates its own Gson lazily on its first get().
     */
    private ThreadLocal<Gson> mGsonThreadLocal = new ThreadLocal<Gson>() {
        @Nullable
        @Override
        protected Gson initialValue() {
            return new Gson();
        }
    };

    /**
     * Stays empty when the version-only constructor is used. The other constructor may set it to
     * null, and both lookups below treat null as empty.
     */
    private List<JTEntireConfig.LabelLogic> mLabelLogics = new ArrayList<>();

    private String mVersion;

    private static Map<Integer, String> createMap() {
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "None");
        map.put(1, "Warn");
        map.put(2, "Block");
        return Collections.unmodifiableMap(map);
    }

    private String getAction(int level) {
        if (Action_Map.containsKey(level)) {
            return Action_Map.get(level);
        }
        return "None";
    }

    /**
     * For every merged label, each logic with the same name adds all of its keywords to the cover
     * set. Example: labels {a, b} and a logic named a with keywords [b] give the cover set {b},
     * which is then excluded from spam detection and from the label string.
     */
    private Set<String> getCoverLabels(Map<String, LabelDetail> mapLabelDetail) {
        Set<String> coverLabels = new HashSet<>();
        if (mLabelLogics == null || mLabelLogics.isEmpty()) {
            return coverLabels;
        }

        for (String strLabel : mapLabelDetail.keySet()) {
            for (JTEntireConfig.LabelLogic labelLogic : mLabelLogics) {
                if (labelLogic.name.equals(strLabel)) {
                    String[] keywords = labelLogic.keywords;
                    coverLabels.addAll(Arrays.asList(keywords));
                }
            }
        }
        return coverLabels;
    }

    /**
     * Returns the logicType of the first logic named label and uses it as the minimum hit count.
     * It returns 0 when there is no match, so any count passes.
     */
    private int getHitsWithLabel(String label) {
        if (mLabelLogics == null || mLabelLogics.isEmpty()) {
            return 0;
        }

        for (JTEntireConfig.LabelLogic labelLogic : mLabelLogics) {
            if (labelLogic.name.equals(label)) {
                return labelLogic.logicType;
            }
        }

        return 0;
    }

    /**
     * Builds the combined JSON with fields errorCode, v, time, image_info (label, labels,
     * spam_info) and results. Each results entry is inserted raw, so it is taken to be a JSON
     * value already.
     */
    private String getResStr(JusticeResult.CommonResult res, Set<String> labelKeys, int errorCode, Set<String> coverLabelKeys) {
        StringBuilder sbRet = new StringBuilder();
        sbRet.append("{");

        sbRet.append("\"errorCode\":");
        sbRet.append(errorCode);

        sbRet.append(",");
        sbRet.append("\"v\":");
        sbRet.append("\"" + mVersion + "\"");

        sbRet.append(",");
        sbRet.append("\"time\":");
        sbRet.append(res.getTime());

        // updateLabel removes covered keys from the set it receives. getCommonResult passes
        // mapLabelDetail.keySet(), so those entries also leave the map itself.
        String strUpdatedLabelKeys = updateLabel(labelKeys, coverLabelKeys);
        sbRet.append(",");
        sbRet.append("\"image_info\":{");

        sbRet.append("\"label\":\"");
        sbRet.append(strUpdatedLabelKeys);
        sbRet.append("\",");

        sbRet.append("\"labels\":[");
        List<LabelDetail> labels = res.getLabels();

        for (LabelDetail labelDetail : labels) {
            sbRet.append(labelDetail.toString());
            sbRet.append(",");
        }
        // Removes the trailing comma. With no labels the last character is '[', so nothing is
        // removed.
        if (sbRet.charAt(sbRet.length()-1) == ',') {
            sbRet.deleteCharAt(sbRet.length()-1);
        }
        sbRet.append("],");
        sbRet.append("\"spam_info\":");
        sbRet.append(res.getSpamDetailInfo().toString());
        sbRet.append("},");

        // The result strings come from setResults, which getCommonResult calls before this method.
        String strResults = TextUtils.join(",", res.getResults());
        sbRet.append("\"results\":[");
        sbRet.append(strResults);
        sbRet.append("]");

        sbRet.append("}");
        return sbRet.toString();
    }

    /**
     * A label counts as spam when its hits reach the logic threshold, its level is above 0, and it
     * is not covered. Example: hits 3, threshold 2, level 2 gives is_spam 1 and action "Block".
     * When several labels qualify, the last one visited in HashMap order sets the label and
     * action.
     */
    private SpamDetail getSpamDetail(HashMap<String, LabelDetail> map, Set<String> coverLabelKeys) {
        SpamDetail spamDetail = new SpamDetail();
        for (Map.Entry<String, LabelDetail> entry : map.entrySet()) {
            String key = entry.getKey();
            int hits = entry.getValue().getHits();
            int level = entry.getValue().getLevel();
            if (hits >= (getHitsWithLabel(key)) && (level > 0) && !coverLabelKeys.contains(key)) {
                spamDetail.setIsSpam(1);
                spamDetail.setLabel(key);
                spamDetail.setAction(getAction(level));
            }
        }
        return spamDetail;
    }

    /**
     * Malformed JSON makes Gson throw. commonFunc and spamFunc turn that into onFailure(-114,
     * ...), but getCommonResult lets it propagate.
     */
    private JusticeResult parseStringResult(String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }

        Gson gson = mGsonThreadLocal.get();
        if (gson == null) {
            return null;
        }
        return gson.fromJson(res, JusticeResult.class);
    }

    /**
     * Empty input gives "0". Otherwise covered keys are removed in place and the rest are joined
     * with commas, so {a, b, c} with cover {b} gives "a,c", and removing every key gives "".
     */
    private String updateLabel(Set<String> labelKeys, Set<String> coverLabelKeys) {
        if (labelKeys == null || labelKeys.isEmpty()) {
            return "0";
        }

        Iterator<String> iterator = labelKeys.iterator();
        while (iterator.hasNext()) {
            if (coverLabelKeys.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return "" + TextUtils.join(",", labelKeys);
    }

    public JTResultUtil(String version) {
        this.mVersion = version;
    }

    public JTResultUtil(List<JTEntireConfig.LabelLogic> labelLogics, String version) {
        this.mLabelLogics = labelLogics;
        this.mVersion = version;
    }

    /**
     * Fails with -114 for unparsable input or any exception, and passes through a nonzero service
     * ec. A missing image_info still reaches onCommonCallback as null. Otherwise the raw string
     * and the top-level time are copied into the result.
     */
    public void commonFunc(String strResult, @NonNull JusticeResult.OnCommonCallback commonCallback) {
        try {
            JusticeResult result = parseStringResult(strResult);
            if (result == null) {
                commonCallback.onFailure(-114, "parse json error!" + strResult);
                return;
            }

            if (result.getEc() != 0) {
                commonCallback.onFailure(result.getEc(), "Get JTResult ec error.");
                return;
            }

            JusticeResult.CommonResult commonResult = result.getCommonResult();
            if (commonResult != null) {
                commonResult.setStrResult(strResult);
                commonResult.setTime(result.getTime());
            }

            commonCallback.onCommonCallback(commonResult);
        } catch (Exception exception) {
            commonCallback.onFailure(-114, exception.getLocalizedMessage());
            return;
        }
    }

    /**
     * totalTime is the starting value, and per-result times are added only when hasImageInfo is
     * set. Merging stops at the first unparsable or failing result, but the results before it are
     * kept. The errorCode then holds that result's ec, or 0 if it could not be parsed.
     */
    public JusticeResult.CommonResult getCommonResult(@NonNull List<String> results, float totalTime, boolean hasImageInfo) {
        int ec = 0;
        HashMap<String, LabelDetail> mapLabelDetail = new HashMap<>();
        for (String res : results) {
            JusticeResult result = parseStringResult(res);
            if (result == null || result.getEc() != 0) {
                ec = (result != null ? result.getEc() : 0);
                break;
            }

            if (hasImageInfo) {
                totalTime += result.getTime();
            }

            // merge results
            JusticeResult.CommonResult commonResult = result.getCommonResult();
            List<LabelDetail> listLabelDetail = commonResult.getLabels();
            if (listLabelDetail != null && !listLabelDetail.isEmpty()) {
                for (LabelDetail detail : listLabelDetail) {
                    String strLabelKey = detail.getLabel();
                    float rate = detail.getRate();
                    int hits = 1;
                    if (mapLabelDetail.containsKey(strLabelKey)) {
                        LabelDetail valueLabelDetail = mapLabelDetail.get(strLabelKey);
                        if (valueLabelDetail != null) {
                            rate = Math.max(rate, valueLabelDetail.getRate());
                            hits = valueLabelDetail.getHits() + 1;
                        }
                    }
                    // Example: one result reports porn at rate 0.6 and another at 0.8, giving rate
                    // 0.8 and hits 2. The level is taken from the latest detail, not the highest.
                    mapLabelDetail.put(strLabelKey, new LabelDetail(strLabelKey, rate, detail.getLevel(), hits));
                }
            }

        }

        // Cover keys must be known before spam detection because covered labels are never marked
        // as spam.
        Set<String> coverLabelKeys = getCoverLabels(mapLabelDetail);
        SpamDetail spamDetailInfo = getSpamDetail(mapLabelDetail, coverLabelKeys);

        JusticeResult.CommonResult commonResult = new JusticeResult.CommonResult();
        commonResult.setTime(totalTime);
        commonResult.setResults(results);
        // Labels are copied into a list before getResStr runs, because getResStr removes covered
        // keys from mapLabelDetail.
        commonResult.setLabels(new ArrayList<>(mapLabelDetail.values()));
        commonResult.setSpamDetailInfo(spamDetailInfo);
        commonResult.setStrResult(getResStr(commonResult, mapLabelDetail.keySet(), ec, coverLabelKeys));

        return commonResult;
    }

    /**
     * Example: getErrStr(-114, "x") returns {"errorCode":-114,"message":"x"}.
     */
    public String getErrStr(int errorCode, String errStr) {
        StringBuilder sbOut = new StringBuilder();
        sbOut.append("{");
        sbOut.append("\"errorCode\":").append(errorCode).append(",");
        sbOut.append("\"message\":\"").append(errStr).append("\"");
        sbOut.append("}");
        return sbOut.toString();
    }

    /**
     * Unlike commonFunc, a missing image_info is reported as failure. isSpam is true only when
     * spam_info is present with is_spam 1, and the label falls back to "0" when spam_info is
     * absent.
     */
    public void spamFunc(String strResult, @NonNull JusticeResult.OnSpamCallback spamCallback) {
        try {
            JusticeResult result = parseStringResult(strResult);
            if (result == null) {
                spamCallback.onFailure(-114, "parse json error!");
                return;
            }

            if (result.getEc() != 0) {
                spamCallback.onFailure(result.getEc(), "Get JTResult ec error.");
                return;
            }

            JusticeResult.CommonResult commonResult = result.getCommonResult();
            if (commonResult == null) {
                spamCallback.onFailure(-114, "parse commonResult error!");
                return;
            }

            commonResult.setStrResult(strResult);
            commonResult.setTime(result.getTime());
            SpamDetail spamDetail = commonResult.getSpamDetailInfo();
            spamCallback.onSpamCallback(spamDetail != null && spamDetail.getIsSpam() == 1, spamDetail != null ? spamDetail.getLabel() : "0", commonResult);
        } catch (Exception exception) {
            spamCallback.onFailure(-114, exception.getLocalizedMessage());
            return;
        }
    }


    /**
     * Records the result from a commonFunc call so it can be replayed to other callbacks later.
     * Time adds up across calls: results with times 120 and 80 give a total of 200, and the stored
     * result's time is overwritten with that total. Failures are ignored, which leaves the
     * previous result in place.
     */
    public static final class CommonResultCallbackUtil implements JusticeResult.OnCommonCallback {

        private JusticeResult.CommonResult commonResult;

        private float totalTime = 0;

        private boolean isSpam = false;

        public JusticeResult.CommonResult getCommonResult() {
            return commonResult;
        }

        public boolean getIsSpam() {
            return isSpam;
        }

        public float getTotalTime() {
            return totalTime;
        }

        @Override
        public void onCommonCallback(JusticeResult.CommonResult commonResult) {
            // Requires a non-null result; commonFunc can pass null when image_info is missing.
            totalTime += commonResult.getTime();
            isSpam = commonResult.getSpamDetailInfo() != null && commonResult.getSpamDetailInfo().getIsSpam() == 1;
            this.commonResult = commonResult;

            commonResult.setTime(totalTime);
        }

        @Override
        public void onFailure(int errorCode, String message) {

        }

        public void runCommonCallback(JusticeResult.OnCommonCallback callback) {
            callback.onCommonCallback(this.commonResult);
        }

        /**
         * Requires that onCommonCallback has stored a result first.
         */
        public void runSpamCallback(JusticeResult.OnSpamCallback callback) {
            String spamLabel = (this.commonResult.getSpamDetailInfo() != null ? this.commonResult.getSpamDetailInfo().getLabel() : "0");
            callback.onSpamCallback(isSpam, spamLabel, this.commonResult);
        }

        /**
         * Seeds or resets the total that the next onCommonCallback adds to.
         */
        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }
    }
}
