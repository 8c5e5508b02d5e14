/*
 * Builds an in-memory table of label logic entries from binary config files. Each appended file is
 * read whole into a byte array and parsed as a RecordTable root, and each record in its records
 * vector becomes one LabelLogic holding a name, a flags value and string keywords. Entries from
 * successive calls pile up in one list in call order.
 */
package com.talvetra.justice;

import androidx.annotation.NonNull;

import app.rentatia.ItemTable;
import app.rentatia.RecordTable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class JTEntireConfig {
    /**
     * The same list object is handed out by getLabelLogics, so entries appended later are visible
     * to anyone already holding it.
     */
    private List<LabelLogic> labelLogics = new ArrayList<>();

    /**
     * 读取文件
     *
     * @param filePath 文件路径
     * @return 二进制流
     */
    private byte[] loadFile(String filePath) throws IOException {
        File file = new File(filePath);
        RandomAccessFile f = null;
        byte[] res = null;
        try {
            // If opening the file throws, res stays null and the caller skips this file.
            f = new RandomAccessFile(file, "r");

            res = new byte[(int) f.length()];
            f.readFully(res);

            f.close();
            f = null;
        } catch (IOException e) {
            if (f != null) {
                f.close();
            }
        }
        return res;
    }

    /**
     * 从文件追加判罚逻辑配置
     *
     * @param configPath 配置文件路径
     */
    public void appendConfigWithPath(@NonNull String configPath) {
        try {
            byte[] configInfo = loadFile(configPath);
            // Null means the file could not be opened, so nothing is appended.
            if (configInfo == null) return;
            RecordTable recordTable = RecordTable.getRootAs(ByteBuffer.wrap(configInfo));
            ItemTable.ItemVector recordItem = recordTable.getRecordsVector();
            // A config with no records vector adds no entries.
            if (recordItem == null) return;
            for (int i = 0; i < recordItem.length(); i++) {
                String classify = recordItem.getItem(i).getName();
                int logicType = recordItem.getItem(i).getFlags();
                // getFlags supplies logicType and getRating supplies the id argument.
                int id = recordItem.getItem(i).getRating();

                List<String> selectKeywordId = new ArrayList<>();
                // Copies the item's strings in index order 0 to count-1, so a count of 0 yields an
                // empty keywords array.
                for (int j = 0; j < recordItem.getItem(i).getCount(); j++) {
                    String keyword = recordItem.getItem(i).getStringAt(j);
                    selectKeywordId.add(keyword);
                }
                labelLogics.add(new LabelLogic(classify, logicType, id, selectKeywordId.toArray(new String[0])));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<LabelLogic> getLabelLogics() {
        return labelLogics;
    }

    public static class LabelLogic {
        public String name;
        public int logicType;
        public String[] keywords;

        public LabelLogic(String name, int logicType, int id, String[] keywords) {
            this.name = name;
            this.logicType = logicType;
            this.keywords = keywords;
        }
    }
}
