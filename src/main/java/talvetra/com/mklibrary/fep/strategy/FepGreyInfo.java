/*
 * Resolves urls for grey entries. When the version parsed from the url counts as normal, it
 * returns the plain normalized url. When it counts as grey, it rebuilds the path with an extra
 * "grey" segment. Any other case, or an exception, falls back to the base resolveUrl. Entries get
 * a cache time of 0 and take their project name from the strategy info when it is given.
 */
package talvetra.com.mklibrary.fep.strategy;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.StringUtils;

import talvetra.com.mklibrary.fep.FepInfo;
import talvetra.com.mklibrary.fep.FepStrategyInfo;
import talvetra.com.mklibrary.fep.FepVersion;

import java.util.List;

/**
 * For grey versions, inserts a "grey" path segment after the version segment
 * (or after the last project name segment when the url has no version).
 */
public class FepGreyInfo extends FepInfo
{

    public FepGreyInfo(@NonNull String path, FepStrategyInfo info)
    {
        super(path, 0L, info);
        if (info != null)
        {
            this.project = info.getProject();
        }
    }

    @Override
    protected String resolveUrl(@NonNull String url)
    {
        try
        {
            if (hasValue(project) && hasValue(url))
            {
                FepVersion version = parseVersion(url);
                if (isNormal(version))
                {
                    return super.normalizeUrl(url);
                }
                else if (isGrey(version))
                {
                    //先判断版本号命中规则后再尝试 fep 地址
                    boolean findVersion = FepInfo.isVersioned(url);

                    //url未包含版本号，寻找项目名称作为判断处理
                    Uri uri = Uri.parse(url);
                    List<String> segments = uri.getPathSegments();
                    Uri.Builder builder = uri.buildUpon();
                    // Clearing the path and re-appending the segments one at a time lets "grey" be
                    // spliced in at any position, while the scheme, host and query come from the
                    // original uri.
                    builder.path("");

                    //查找位置
                    int index = -1;

                    //遍历判断
                    for (int i = 0; i < segments.size(); i++)
                    {
                        String segment = segments.get(i);//获取当前段
                        builder.appendPath(segment);//添加到链接
                        if (findVersion)
                        { //如果链接包含版本号，则寻找"v-" 作为判断处理
                            // Marks the position just after the first "v-" segment. On the next
                            // pass index equals i, and "grey" follows that segment only if it
                            // matches VERSION_PATTERN. For example, /a/v-x/1.0/p becomes
                            // /a/v-x/1.0/grey/p when "1.0" matches.
                            if (index < 0 && StringUtils.startsWith(segment, "v-"))
                            {
                                index = i + 1;
                            }
                        }
                        else
                        {
                            //寻找项目名称作为判断处理，在连续项目名称段的最后一段后添加grey
                            if (index < 0 && StringUtils.startsWith(segment, this.project))
                            {
                                // Skips over following segments that also start with the project
                                // name, so index lands on the last one. With project "shop",
                                // /m/shop/shop-home/p gives index 2 and becomes
                                // /m/shop/shop-home/grey/p. If the run reaches the end of the
                                // path, "grey" goes last.
                                int next = i + 1;
                                if (next < segments.size())
                                {
                                    for (; StringUtils.startsWith(segments.get(next), this.project); )
                                    {
                                        next++;
                                        if (next >= segments.size()) break;
                                    }
                                    index = next - 1;
                                }
                                else index = i;
                            }
                        }
                        // A match on the first segment (index 0) inserts "grey" as well.
                        if (index >= 0 && index == i)
                        {
                            if (findVersion)
                            {
                                if (FepInfo.VERSION_PATTERN.matcher(segment).matches())
                                {
                                    builder.appendPath("grey");
                                }
                            }
                            else
                            {
                                builder.appendPath("grey");
                            }
                        }
                    }
                    // At most one "grey" is inserted, because index is only set while it is
                    // negative. With no match, the rebuilt path has the same segments as the
                    // original.
                    return normalizeUrl(builder.toString());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.resolveUrl(url);
    }
}
