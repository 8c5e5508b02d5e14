/*
 * Builds resource descriptors from JSON text embedded in the class and places a resource file into
 * a per-game directory. The three load methods each parse one fixed string with org.json, which
 * accepts the unquoted keys used here; on a JSONException they print the stack trace and return
 * null. downloadResource checks a ResourceItem, derives a file name from its uri, and moves a file
 * located under the data directory's parent into the game directory under that name.
 */
package talvetra.com.mklibrary.core.offline.gameres;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import talvetra.com.mklibrary.core.env.SdkEnvironment;

public class GameResourceUtils {
    private static final String MAIN_RESOURCE_JSON =
        "{\n"
            + "            type: \"zip\",\n"
            + "            uri: \"https://s.assets.example/w/u/others/custom/e30/m/319/v1/m.zip\",\n"
            + "            rule: \"0\","
            + "            prefix: \"s.assets.example/w/u/others/custom/e30/m/319/v1\"\n"
            + "        }";
    
    private static final String GOODS_RESOURCE_JSON =
        "{\n"
            + "            type: \"zip\",\n"
            + "            uri: \"https://s.assets.example/w/u/others/custom/e30/goods/v1.zip\",\n"
            + "            rule: \"1\","
            + "            prefix: \"img.assets.example/app\"\n"
            + "        }";
    
    private static final String CONFIG_JSON =
        "{\n"
            + "    bid: \"e30\",\n"
            + "    version: \"1\",\n"
            + "    resources: [\n"
            + "        {\n"
            + "            type: \"zip\",\n"
            + "            uri: \"/317.zip\",\n"
            + "            rule: \"0\",\n"
            + "            prefix: \"s.assets.example/w/u/others/custom/e30/m\"\n"
            + "        },\n"
            + "        {\n"
            + "            type: \"zip\",\n"
            + "            uri: \"/V1.zip\",\n"
            + "            rule: \"1\",\n"
            + "            prefix: \"img.assets.example/app\"\n"
            + "        }\n"
            + "    ]\n"
            + "}";

    /**
     * Throws IllegalArgumentException when the item is null, fails isValid(), or yields an empty
     * name from its uri. Otherwise it returns the destination File whether or not the move
     * succeeded.
     */
    public static File downloadResource(String gameName, ResourceItem resource) throws Exception {
        if(resource == null || !resource.isValid()) {
            throw new IllegalArgumentException("resource is null or not valid");
        }

        File gameDir = ResourceFiles.getDirectory(gameName);
        String name = ResourceFiles.getNameFromUrl(resource.uri);
        if(TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("cannot get name by url: " + resource.uri);
        }
        // Any earlier file with the same name is deleted first, so a stale copy is not left at the
        // returned path.
        File destFile = new File(gameDir, name);
        destFile.delete();
        moveFromGameDir(resource.uri, destFile);

        return destFile;
    }




    public static ResourceItem loadMainResource() {
        try {
            return ResourceItem.parse(new JSONObject(MAIN_RESOURCE_JSON));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static ResourceItem loadGoodsResource() {
        try {
            return ResourceItem.parse(new JSONObject(GOODS_RESOURCE_JSON));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static ResourceConfig loadResourceConfig() {
        try {
            return ResourceConfig.parse(new JSONObject(CONFIG_JSON));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Moves the file found at uri, relative to the data directory's parent, to destFile
    private static void moveFromGameDir(String uri, File destFile) {
        File dataDir = SdkEnvironment.getDataDir();
        // Concatenating with "" means a null parent becomes the text "null". The uri is appended
        // with no separator, so it must start with "/": a parent of "/data/x" and the uri
        // "/317.zip" give "/data/x/317.zip".
        String testDir = dataDir.getParent() + "";
        File file = new File(testDir + uri);
        file.renameTo(destFile);
    }
}
