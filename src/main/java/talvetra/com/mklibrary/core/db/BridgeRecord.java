/*
 * Plain entity holding one bridge record, stored by MKBridgeRecordDao with key as its primary key.
 */
package talvetra.com.mklibrary.core.db;

public class BridgeRecord {
    /**
     * These fields are package-private, so same-package code such as BridgeStatManager reads key
     * directly. key is compared against the DAO's primary key property to find rows that already
     * exist.
     */
    String key;
    String statusTag;
    String source;
    String name;


    String extra;
    String content;
    /**
     * Defaults to 0, which is the value BridgeStatManager.loadAll selects on. A new record
     * therefore appears in that list until its state is changed.
     */
    int state;
    String remark;


    public String getName() {
        return name;
    }


    public int getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public String getSource() {
        return source;
    }

    public String getStatusTag() {
        return statusTag;
    }

    public String getExtra() {
        return extra;
    }


    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatusTag(String statusTag) {
        this.statusTag = statusTag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
