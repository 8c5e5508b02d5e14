package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

/**
 * One log business: the labels it answers to, how it is written and how it is uploaded.
 */
public class BusinessStrategy implements WriteConfigProvider {
    private final String[] businesses;
    private final FileWriteConfig writeConfig;
    private final FileUploadConfig uploadConfig;

    public BusinessStrategy(FileWriteConfig writeConfig, FileUploadConfig uploadConfig, String... businesses) {
        this.writeConfig = writeConfig;
        this.uploadConfig = uploadConfig;
        this.businesses = businesses;
    }

    public String[] getBusinesses() {
        return businesses;
    }

    @Override
    public FileWriteConfig getWriteConfig() {
        return writeConfig;
    }

    public FileUploadConfig getUploadConfig() {
        return uploadConfig;
    }
}
