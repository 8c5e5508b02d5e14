/*
 * Public entry point of the crash collector. init stores the application context, process name,
 * crash directory, debug flag and strategy in Global. It then installs the uncaught-exception
 * callback, starts the native and Java collectors the strategy enables, and hooks PageManager for
 * enter and exit events. In the main process it also handles local crash files. Later init calls
 * return at once, and the setters and reportException only log and return until init has finished.
 * Manual reports are wrapped in a RifleExceptionHandler and handed to ThreadUtils for execution.
 */
package com.mm.rifle;

import android.content.Context;
import android.text.TextUtils;

import com.mm.rifle.exception.RifleException;
import com.mm.rifle.exception.RifleExceptionHandler;
import com.mm.rifle.exception.RifleExceptionType;
import com.mm.rifle.referee.Referee;

public class Rifle {

    /**
     * 主要负责初始化Crash收集轮子
     *
     * @param context  上下文
     * @param debug    是否调试
     */
    public static void init(Context context, String appId, boolean debug) {
        // A null strategy makes init fall back to CrashHelper's default.
        init(context, appId, debug, null);
    }

    /**
     * 主要负责初始化Crash收集轮子
     *
     * @param context  上下文
     * @param debug    是否调试
     * @param strategy 使用默认实现UserStrategy, 如果想要更加高度修改则传递自己实现的UserStrategy
     */
    public static void init(Context context, String appId, boolean debug, UserStrategy strategy) {
        // The process name is resolved from the caller's context before delegating.
        String currentProcessName = CrashUtil.getProcessName(context);
        init(context, appId, debug, strategy, currentProcessName);
    }

    /**
     * 主要负责初始化Crash收集轮子
     *
     * @param context  上下文
     * @param debug    是否调试
     * @param strategy 使用默认实现UserStrategy, 如果想要更加高度修改则传递自己实现的UserStrategy
     * @param currentProcess  传递自己当需要捕获其他进程的crash的时候
     */
    public static void init(Context context, String appId, boolean debug, UserStrategy strategy, String currentProcess) {
        // Once set at the end of a successful init, every further init call, whatever its
        // arguments, does nothing.
        if (Global.isInitialized) {
            return;
        }
        // Only the application context is kept in Global, not the passed context itself.
        Context appContext = context.getApplicationContext();
        Global.context = appContext;
        // A null or empty process name falls back to resolving it from the application context.
        Global.curProcessName = TextUtils.isEmpty(currentProcess) ? CrashUtil.getProcessName(appContext) : currentProcess;
        // Uncaught throwables are routed to CrashHelper.onRifleCrash, whose boolean result is
        // returned to ThreadUtils.
        ThreadUtils.setUnCatchExceptionCallback(new ThreadUtils.UnCatchExceptionCallback() {
            @Override
            public boolean onCrash(Throwable e) {
                return CrashHelper.onRifleCrash(e);
            }
        });
        Global.crashHomeDir = CrashUtil.getDefaultCrashDir(appContext);
        Global.debuggable = debug;
        Global.commonInfo.setStartTimeMillis(System.currentTimeMillis());
        RifleLog.setPrintConsole(debug);
        // The strategy must be chosen here, before the collector switches read it and before
        // PageManager is first built and reads its page history flag.
        if (strategy == null) {
            Global.strategy = CrashHelper.defaultStrategy(appContext);
        } else {
            Global.strategy = strategy;
        }
        if (Global.strategy.isEnableNativeCollector()) {
            NativeCollector.init();
        }
        if (Global.strategy.isEnableJavaCollector()) {
            JavaCollector.init();
        }
        MacAddressHelper.canReadMacAddress = Global.strategy.isCanReadMacAddress();

        // Set only after the collectors are started; until then setUserId and the other setters
        // refuse to run.
        Global.isInitialized = true;
        Global.appId = appId;

        Referee.get();

        // Building PageManager after Global.strategy is set lets its page history flag reflect the
        // chosen strategy.
        PageManager pageManager = PageManager.getInstance();
        pageManager.registerAppEventListener(new AppEventListener());

        String packageName = appContext.getPackageName();
        String currentProcessName = Global.curProcessName;
        // Local crash files are handled only when the process name equals the package name, which
        // marks the main process.
        if (packageName.equals(currentProcessName)) {
            //process main
            CrashUploader.handleLocalFiles();
        }

        MacAddressHelper.tryReportCodeBoot();
    }

    /**
     * 注入自定义日志
     *
     * @param CrashLogImpl 日志实现
     */
    public static void setLogger(ICrashLog CrashLogImpl) {
        CrashLog.sCrashLogImpl = CrashLogImpl;
    }

    /**
     * 开关是否将mac地址获取
     */
    public static void setCanReadMacAddress(boolean canReadMacAddress) {
        if (!Global.isInitialized) {
            CrashLog.i("setCanReadMacAddress error, crash collector do not initialized");
            return;
        }
        MacAddressHelper.setCanReadMacAddress(canReadMacAddress);
    }

    /**
     * 设置 userId
     *
     * @param userId      用户id
     */
    public static void setUserId(String userId) {
        if (!Global.isInitialized) {
            CrashLog.i("set userId error, crash collector do not initialized");
            return;
        }
        // Null, empty or whitespace-only ids are stored as "unknown".
        if (userId == null || TextUtils.isEmpty(userId.trim())) {
            userId = "unknown";
        }
        Global.commonInfo.setUserId(userId);

    }


    /**
     * 自定义KeyVaule数据
     *
     * @param key   键
     * @param value 值
     */
    public static void putUserKeyValue(String key, String value) {
        if (!Global.isInitialized) {
            CrashLog.i("putUserKeyValue error, crash collector do not initialized");
            return;
        }
        Global.commonInfo.putUserKeyValue(key, value);
    }

    /**
     * 自定义KeyVaule数据
     *
     * @param key   键
     * @param value 值
     */
    public static void putUserKeyValue(String key, Number value) {
        if (!Global.isInitialized) {
            CrashLog.i("putUserKeyValue error, crash collector do not initialized");
            return;
        }
        Global.commonInfo.putUserKeyValue(key, value);
    }

    /**
     * Use this inner function to catch human defined exception
     */
    public static void reportException(Throwable e) {
        reportException(e, Thread.currentThread());
    }

    /**
     * Use this inner function to catch human defined exception, usually used to report other thread information
     */
    public static void reportException(Throwable e, Thread thread) {
        // Plain throwables are wrapped as a JAVA-type RifleException, and the throwable itself is
        // passed along as the cause.
        RifleException rifleException = new RifleException.Builder(RifleExceptionType.JAVA).build();
        reportException(rifleException, thread, e);
    }

    /**
     * Reports a RifleException on the current thread.
     */
    public static void reportException(RifleException rifleException) {
        reportException(rifleException, Thread.currentThread());
    }

    /**
     * Use this function if you need thread information to initial a RifleException.
     * @param occurredThread: the thread on which the crash/exception happens
     */
    public static void reportException(RifleException rifleException, Thread occurredThread) {
        // The new Throwable is created here, so its stack trace records this reporting call path
        // rather than an actual failure.
        reportException(rifleException, occurredThread, new Throwable());
    }

    /**
     * Use this inner function to report a initialized exception
     */
    public static void reportException(final RifleException rifleException, Thread occurredThread, final Throwable throwable) {
        // A null exception or an uninitialized collector is logged and dropped.
        if (rifleException == null || !Global.isInitialized) {
            CrashLog.i("reportException error, rifle is not isInitialized");
            return;
        }
        // occurredThread is where the problem happened and happendThread is the caller's thread.
        // Both are captured now, because Thread.currentThread inside run would be the executor's
        // worker.
        occurredThread = occurredThread == null ? Thread.currentThread() : occurredThread;
        final Thread occurredThreadFinal = occurredThread;
        final Thread happendThread = Thread.currentThread();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                RifleHandler.get().handle(new RifleExceptionHandler(occurredThreadFinal, happendThread, rifleException, throwable));
            }
        });
    }

    /**
     * for test case only
     */
    public static void testJavaCrash() {
        // Test hooks that deliberately trigger Java, native and native-thread crashes to exercise
        // the collectors.
        JavaCollector.javaCrash();
    }

    public static void testNativeCrash() {
        NativeCollector.testNativeCrash();
    }

    public static void testNativeThreadCrash() {
        NativeCollector.testNativeThreadCrash();
    }

}
