/*
 * Keeps older engine API calls working by forwarding them to a director that subclasses supply
 * through getDirector, with isRunning gating scene operations. The engine native library is loaded
 * when the class initializes, and both static loaders call that same routine again. Several
 * deprecated methods have empty bodies and do nothing.
 */
package com.dorviria.xeengine.deprecated;

import com.dorviria.xeengine.IXEngine;
import com.dorviria.xeengine.somanager.XEngineSOManager;
import com.dorviria.xeengine.xnative.XEDirector;
import com.dorviria.xeengine.xnative.XEEventDispatcher;
import com.dorviria.xeengine.xnative.XEMessageManager;

/**
 * 本类用于API的兼容性
 */

public abstract class XE3DEngineDeprecated implements IXEngine {
  protected String libraryPathCache;
  /**
   * Only the tick accessors below read or change this flag, which starts as true.
   */
  @Deprecated protected boolean tickEnable = true;

  static {
    // Runs once when the class initializes, so the native library is loaded before any instance
    // exists; the result is ignored.
    XEngineSOManager.loadEngineSO();
  }

  @Deprecated
  public static boolean loadEngineSo() {
    return XEngineSOManager.loadEngineSO();
  }

  @Deprecated
  public static boolean loadLuaEngineSo() {
    // Calls the same loader as loadEngineSo, so no separate Lua library is loaded.
    return XEngineSOManager.loadEngineSO();
  }

  @Deprecated
  public XEEventDispatcher getEventDispatcher() {
    // Returns null instead of throwing when no director exists yet.
    if (getDirector() != null) {
      return getDirector().getXEEventDispatcher();
    }
    return null;
  }

  @Deprecated
  public String getLibraryPath() {
    // Unlike the other accessors, this has no null check on the director.
    return getDirector().getLibraryPath();
  }

  @Deprecated
  public boolean isTickEnable() {
    return tickEnable;
  }

  @Deprecated
  public void loadSceneWithId(String sceneName, String luaName) {
    // Ignores the request while the engine is not running.
    if (!isRunning()) {
      return;
    }

    getDirector().getSceneFilterManager().loadSceneWithId(sceneName, luaName);
  }

  @Deprecated
  public void onPause() {}

  @Deprecated
  public void onResume() {}

  @Deprecated
  public void registerMessageSendListener(XEMessageManager.IMessageSendListener listener) {}

  @Deprecated
  public void rorateCamera(boolean enble) {}

  @Deprecated
  public void setLibraryPath(String libraryPath) {
    libraryPathCache = libraryPath;
    // The path is cached first, then registered through addLibraryPath.
    addLibraryPath(libraryPath);
  }

  @Deprecated
  public void setOnThisFrameFinishCallback(XEDirector.OnThisFrameRenderedCallback callback) {
    if (getDirector() != null) {
      getDirector().setOnThisFrameFinishCallback(callback);
    }
  }

  @Deprecated
  public void setTickEnable(boolean tickEnable) {
    this.tickEnable = tickEnable;
  }

  @Deprecated
  public void unloadScene(String luaName) {
    if (!isRunning()) {
      return;
    }
    getDirector().getSceneFilterManager().unloadScene(luaName);
  }

  @Deprecated
  public void unRegisterMessageSendListener(XEMessageManager.IMessageSendListener listener) {}

  @Deprecated
  public void enableRecording(boolean enable) {}

  /**
   * Subclasses provide the director that every forwarding method here relies on.
   */
  protected abstract XEDirector getDirector();

  protected abstract boolean isRunning();

  @Deprecated
  public void dispatchMessage(final String message) {}
}
