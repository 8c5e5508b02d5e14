/*
 * A static registry linking business labels to their BusinessStrategy and keeping the set of all
 * registered strategies. register is the only writer. For each strategy it initialises the write
 * config through MMFile, maps every label and hands the upload config to FileManager. Lookups are
 * plain reads of the map or set.
 */
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 业务策略注册表.
 *
 */
class BusinessRegistry {

    /**
     * 业务注册表.
     */
    static Map<String, BusinessStrategy> businesses = new HashMap<>();

    /**
     * 业务策略集合.
     */
    static HashSet<BusinessStrategy> strategies = new HashSet<>();

    static FileWriteConfig findWriteConfig(FileUploadConfig config) {
        for (BusinessStrategy strategy : strategies) {
            // Compares by identity, so only the exact FileUploadConfig instance held by a strategy
            // matches, not an equal copy.
            if (strategy.getUploadConfig() == config)
                return strategy.getWriteConfig();
        }
        return null;
    }

    static BusinessStrategy findBusiness(String business) {
        return businesses.get(business);
    }

    static void register(BusinessStrategy... businessStrategies) {
        for (BusinessStrategy businessStrategy : businessStrategies) {
            strategies.add(businessStrategy);
            MMFile.initConfig(businessStrategy.getWriteConfig());
            String[] businessLabels = businessStrategy.getBusinesses();
            if (businessLabels != null) {
                for (String label : businessLabels) {
                    // If the label already maps somewhere, put has already replaced the old
                    // mapping before the throw. By then the strategy has also been added to
                    // strategies and its config initialised, and upload configs from strategies
                    // earlier in the varargs remain registered.
                    BusinessStrategy old = businesses.put(label, businessStrategy);
                    if (old != null) {
                        throw new RuntimeException("business: " + label + " can not map multiple strategy type");
                    }
                }
            }
            // Reached only when every label was new.
            FileManager.getInstance().addUploadConfig(businessStrategy.getUploadConfig());
        }
    }

    static boolean containsBusiness(String business) {
        return businesses.containsKey(business);
    }
}
