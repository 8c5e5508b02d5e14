/*
 * Holds the engine's pluggable services and settings, which are assembled through the nested
 * Builder and then read through getters. The private constructor copies every builder field once,
 * so a config can only come from Builder.build(). Most getters create a default implementation on
 * first call when the builder left that service null, then cache it so later calls return the same
 * instance. The store has no such default, and namespace falls back to a fixed string unless
 * setNamespace overrides it.
 */
package com.talvetra.mwc.sdk;

import com.talvetra.mwc.sdk.adapter.http.DefaultHttpAdapter;
import com.talvetra.mwc.sdk.adapter.http.HttpAdapter;
import com.talvetra.mwc.sdk.exception.ExceptionHandler;
import com.talvetra.mwc.sdk.service.analyzer.Analyzer;
import com.talvetra.mwc.sdk.service.analyzer.DefaultAnalyzer;
import com.talvetra.mwc.sdk.service.fetcher.DefaultFetcher;
import com.talvetra.mwc.sdk.service.fetcher.Fetcher;
import com.talvetra.mwc.sdk.service.loader.DefaultLoader;
import com.talvetra.mwc.sdk.service.loader.Loader2;
import com.talvetra.mwc.sdk.service.sender.DefaultSender;
import com.talvetra.mwc.sdk.service.sender.Sender;
import com.talvetra.mwc.sdk.storage.KvStore;
import com.talvetra.mwc.sdk.storage.MmkvStore;
import com.talvetra.mwc.sdk.service.store.Store;
import com.talvetra.mwc.sdk.service.tracker.DefaultTracker;
import com.talvetra.mwc.sdk.service.tracker.Tracker;

public class EngineConfig {
    private static final String TAG = "MWCEngineConfig";

    private HttpAdapter httpAdapter;

    /**
     * This is the only service without a lazy default, so it stays null unless the builder set
     * one.
     */
    private Store store;
    private Loader2 loader;
    private Analyzer analyzer;
    private Sender sender;

    /**
     * Final because only the constructor assigns it; it may be null if setNamespace(null) was
     * called.
     */
    private final String namespace;
    private final ExceptionHandler exceptionHandler;

    private Fetcher fetcher;
    private Tracker tracker;
    private KvStore localStorage;

    public HttpAdapter getHttpAdapter() {
        // A null field means no adapter was given, so a default is created once and reused on
        // later calls.
        if (httpAdapter == null) {
            httpAdapter = new DefaultHttpAdapter();
        }

        return httpAdapter;
    }

    /**
     * Returns null when the builder had no store, since no default is created here.
     */
    public Store getStore() {
        return store;
    }

    public Loader2 getLoader() {
        if (loader == null) {
            loader = new DefaultLoader();
        }

        return loader;
    }

    public Analyzer getAnalyzer() {
        if (analyzer == null) {
            analyzer = new DefaultAnalyzer();
        }

        return analyzer;
    }

    public Sender getSender() {
        if (sender == null) {
            sender = new DefaultSender();
        }

        return sender;
    }

    public String getNamespace() {
        return namespace;
    }

    public Fetcher getFetcher() {
        if (fetcher == null) {
            fetcher = new DefaultFetcher();
        }

        return fetcher;
    }

    public Tracker getTracker() {
        if (tracker == null) {
            tracker = new DefaultTracker();
        }

        return tracker;
    }

    public KvStore getLocalStorage() {
        if (localStorage == null) {
            // The default MmkvStore is opened with a fixed identifier, so every config that relies
            // on it uses the same identifier string.
            localStorage = new MmkvStore("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY");
        }

        return localStorage;
    }

    /**
     * Copies builder fields as they are; nulls stay null here and are resolved lazily by the
     * getters.
     */
    private EngineConfig(Builder builder) {
        this.namespace = builder.namespace;
        this.exceptionHandler = builder.exceptionHandler;
        this.httpAdapter = builder.httpAdapter;
        this.store = builder.store;
        this.fetcher = builder.fetcher;
        this.tracker = builder.tracker;
        this.localStorage = builder.localStorage;
        this.loader = builder.loader;
        this.sender = builder.sender;
        this.analyzer = builder.analyzer;
    }

    public static class Builder {
        private HttpAdapter httpAdapter;

        private Store store;
        private Fetcher fetcher;
        private Tracker tracker;
        private KvStore localStorage;

        private Loader2 loader;
        private Analyzer analyzer;
        private Sender sender;

        private ExceptionHandler exceptionHandler;

        /**
         * Used unless setNamespace replaces it; build() reads whatever value is present, including
         * null.
         */
        private String namespace = "_MWCEC_NAMESPACE_DEFAULT_";

        /**
         * Each call creates a new config from the builder's current values, and the builder can
         * still be changed afterward.
         */
        public EngineConfig build() {
            return new EngineConfig(this);
        }

        /**
         * Each setter stores the value and returns this builder so that calls can be chained
         * before build().
         */
        public Builder setExceptionHandler(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setHttpAdapter(HttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder setStore(Store store) {
            this.store = store;
            return this;
        }

        public Builder setLoader(Loader2 loader) {
            this.loader = loader;
            return this;
        }

        public Builder setAnalyzer(Analyzer analyzer) {
            this.analyzer = analyzer;
            return this;
        }

        public Builder setSender(Sender sender) {
            this.sender = sender;
            return this;
        }

        public Builder setNamespace(String ns) {
            this.namespace = ns;
            return this;
        }

        public Builder setFetcher(Fetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public Builder setTracker(Tracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setLocalStorage(KvStore localStorage) {
            this.localStorage = localStorage;
            return this;
        }
    }
}
