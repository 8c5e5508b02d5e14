/*
 * Holds one report entry as public mutable fields; create fills them from its arguments, stamps
 * the current wall-clock time and sets count to one. The entry can then be turned into a JSON
 * object or a log string. getHash passes the six identifying fields to HashUtils.hash but leaves
 * out time and count, so two reports that differ only in those give the same hash input.
 */
package talvetra.com.mklibrary.core.report;

import com.talvetra.mmutil.HashUtils;

import talvetra.com.mklibrary.core.report.ReportConstants.LogLevel;
import talvetra.com.mklibrary.core.report.ReportConstants.PlatformType;

import org.json.JSONObject;

public class ErrorReport {

    public String url;

    public String type = PlatformType.MK;

    public String level = LogLevel.INFO;

    public String project = "";

    public String msg;

    public String momoId;

    public long time;

    public int count;

    /**
     * Unlike the field defaults, type and level are taken from the arguments as given, so null
     * arguments leave these fields null.
     */
    public static ErrorReport create(String url, String momoId, String type, String level, String project, String msg) {

        ErrorReport errorReport = new ErrorReport();
        errorReport.url = url;
        errorReport.momoId = momoId;
        errorReport.type = type;
        errorReport.level = level;
        errorReport.project = project;
        errorReport.msg = msg;
        errorReport.time = System.currentTimeMillis();
        errorReport.count = 1;

        return errorReport;

    }

    /**
     * Fields are joined with no separator, and a null field adds the four characters null to the
     * input.
     */
    public String getHash() {
        return HashUtils.hash(
            url +
                momoId +
                type +
                level +
                project +
                msg
        );
    }

    /**
     * If any put throws, the method returns null instead of a partly filled object, so callers
     * must check for null.
     */
    public JSONObject toJson() {
        JSONObject itemData = null;
        try {
            itemData = new JSONObject();

            itemData.put("url", url);

            itemData.put("type", type);

            itemData.put("level", level);

            itemData.put("project", project);

            itemData.put("msg", msg);

            itemData.put("momoid", momoId);

            itemData.put("time", time);

            itemData.put("count", count);
        } catch (Exception e) {
            itemData = null;
        }
        return itemData;
    }


    @Override
    public String toString() {

        return "url:" + url +
            " momoid:" + momoId +
            " type:" + type +
            " level:" + level +
            " project:" + project +
            " msg:" + msg +
            " time:" + time +
            " count:" + count;
    }
}
