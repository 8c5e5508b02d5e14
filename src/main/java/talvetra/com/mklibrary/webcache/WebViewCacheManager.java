/*
 * Keeps one registry of cached MKWebView children, each stored under a string key and grouped
 * under a parent MKWebView. Three maps are kept in step: key to view, view back to key, and parent
 * to its child list. put writes all three maps. removeByKey drops one child from all three and
 * prunes parents left with no children. removeChildren drops a parent and clears the index entries
 * of each of its children. put, removeByKey, removeChildren and hasKey are synchronized on the
 * single instance returned by getInstance.
 */
package talvetra.com.mklibrary.webcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 复用、缓存池MKWebView的管理类
 */
class WebViewCacheManager {

    private WebViewCacheManager() {
    }

    /**
     * 单例获取对象
     */
    private static volatile WebViewCacheManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads. The second null check inside the lock stops two threads that both passed the first
     * check from each creating one.
     */
    public static WebViewCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) {
                    instance = new WebViewCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户存储和标识MKWebView的hashMap key
     */
    private final HashMap<String, MKWebView> webViewsByKey = new HashMap<>();

    /**
     * 父MKWebView对应存储的CSMKWebView集合
     */
    private final HashMap<MKWebView, ArrayList<MKWebView>> childrenByParent = new HashMap<>();

    /**
     * 存储缓存CSMKWebView和key的索引hashMap
     */
    private final HashMap<MKWebView, String> keysByWebView = new HashMap<>();

    /**
     * Collects views from all three maps without removing duplicates, so a child stored by put
     * appears three times: from the key map values, the reverse map keys and its parent's list.
     * Each parent appears once.
     */
    public List<MKWebView> getAll() {
        final List<MKWebView> webViews = new ArrayList<>();
        webViews.addAll(webViewsByKey.values());
        webViews.addAll(keysByWebView.keySet());
        webViews.addAll(childrenByParent.keySet());
        for (ArrayList<MKWebView> webViewArrayList : childrenByParent.values()) {
            webViews.addAll(webViewArrayList);
        }
        return webViews;
    }

    /**
     * 根据key删除子元素时的情况
     *
     * @param key 存储在hashMap中CSMKWebView的唯一标识
     * @return 删除成功的CSMKWebView
     */
    @Nullable
    public synchronized RemovedWebView removeByKey(String key) {
        // A RemovedWebView is returned in every case. For an unknown key both fields stay null;
        // for a key whose view sits in no list, only parent stays null.
        RemovedWebView removedWebView = new RemovedWebView();
        //删除根据key找到的对应的CSMKWebView对象
        removedWebView.webView = webViewsByKey.remove(key);
        //key值标识移除
        if (removedWebView.webView != null) {
            keysByWebView.remove(removedWebView.webView);
            //查找key对应的CSMKWebView在哪个父层子元素中的所在的位置
            for (MKWebView webView : childrenByParent.keySet()) {
                //遍历父层的子元素
                ArrayList<MKWebView> webViewArrayList = childrenByParent.get(webView);
                if (webViewArrayList != null && !webViewArrayList.isEmpty()) {
                    // ArrayList.remove(Object) drops only the first equal element, and the break
                    // stops at the first parent that held the view. If the same view was put under
                    // two parents, only one list loses it.
                    if (webViewArrayList.remove(removedWebView.webView)) {
                        //如果删除到containsKey对应的CSMKWebView子元素，进行标记对应的父层CSMKWebView对象
                        removedWebView.parent = webView;
                        break;
                    }
                }
            }
            //移除空的"父标记项目"
            removeEmptyEntries();
            return removedWebView;
        }
        return removedWebView;
    }

    /**
     * 判断是否存在特定key对应的CSMKWebView对象
     */
    public synchronized boolean hasKey(String key) {
        return webViewsByKey.containsKey(key);
    }

    /**
     * 向CSMKWebView缓存管理类中添加元素
     *
     * @param parent   父MKWebView
     * @param key      唯一标识key
     * @param webView  存储的CSMKWebView对象
     */
    public synchronized void put(@NonNull MKWebView parent, @NonNull String key,
            @NonNull MKWebView webView) {
        //存储key值
        webViewsByKey.put(key, webView);
        keysByWebView.put(webView, key);
        // Reusing a key replaces the view in webViewsByKey only. The previously stored view keeps
        // its keysByWebView entry and its place in the parent's list.
        ArrayList<MKWebView> children = childrenByParent.get(parent);
        if (children == null) {
            //必须进行put操作，否则父页面对应的webView集合保存不成功
            children = new ArrayList<>();
            childrenByParent.put(parent, children);
        }
        // Adding the same view twice under one parent leaves two entries in the list.
        children.add(webView);
    }

    /**
     * 删除CSMKWebView中子元素，子元素对应的mkWebView
     *
     * @param mkWebView 父MKWebView对象
     * @return 删除成功返回的对象
     */
    public synchronized List<MKWebView> removeChildren(@NonNull MKWebView mkWebView) {
        // Returns the parent's list itself, now detached from the manager, or null when the parent
        // had no entry.
        List<MKWebView> children = childrenByParent.remove(mkWebView);
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                MKWebView webView = children.get(i);
                if (webView != null) {
                    // Both index entries for each child go, so hasKey reports false for its key
                    // afterwards.
                    String key = keysByWebView.remove(webView);
                    webViewsByKey.remove(key);
                }
            }
        }
        return children;
    }

    /**
     * 移除子元素集合为空的父MKWebView记录
     */
    private void removeEmptyEntries() {
        // Empty parents are gathered first and removed afterwards. Removing from childrenByParent
        // while iterating its keySet would throw ConcurrentModificationException.
        final List<MKWebView> emptyEntries = new ArrayList<>();
        //遍历所有的父层MKWebView
        for (MKWebView webView : childrenByParent.keySet()) {
            ArrayList<MKWebView> webViewArrayList = childrenByParent.get(webView);
            if (webViewArrayList == null || webViewArrayList.isEmpty()) {
                emptyEntries.add(webView);
            }
        }
        //移除空的父层存储MKWebView
        for (int i = 0, size = emptyEntries.size(); i < size; i++) {
            childrenByParent.remove(emptyEntries.get(i));
        }
    }
}
