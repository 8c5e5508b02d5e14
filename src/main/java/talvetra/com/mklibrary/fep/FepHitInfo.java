/*
 * Holds the result of checking a request against FEP configuration: the URL to use, whether it
 * matched, whether a publish strategy applies, and the matched FepInfo.
 */
package talvetra.com.mklibrary.fep;

/**
 * Fep配置，被命中的信息
 */
public class FepHitInfo {

    /**
     * 应用Fep策略后的url
     */
    public String fepAppliedUrl;

    /**
     * 请求的url命中和fep配置相同
     */
    public boolean hit;

    /**
     * 是否需要应用Fep发布策略
     */
    public boolean needApplyFepStrategy;

    /**
     * 请求的bid对应的fep策略配置
     */
    public FepInfo strategy;

    /**
     * Starts as a miss with no strategy. The constructor is package-private, so only code in this
     * package creates and fills these objects.
     */
    FepHitInfo(String fepAppliedUrl) {
        this.fepAppliedUrl = fepAppliedUrl;
        hit = false;
        needApplyFepStrategy = false;
        strategy = null;
    }

    @Override
    public String toString() {
        return "hit: " + hit + " needApplyFepStrategy: " + needApplyFepStrategy + " fepAppliedUrl: " + fepAppliedUrl;
    }
}
