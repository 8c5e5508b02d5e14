/*
 * Shared string constants for key names, kept in one place so every user spells them identically.
 */
package talvetra.com.mklibrary.core.db;

public class ConfigKeys {
    public static final String usageKey = "mk_usage";
    public static final String idKey = "_id";

    public static final String visitKey = "visit";
    public static final String checkUpdateKey = "checkupdate";
    public static final String asymEncryptKey = "asymEncrypt";
}
