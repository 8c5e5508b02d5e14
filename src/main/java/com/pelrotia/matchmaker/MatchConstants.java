/*
 * Log tags for the module. The im, group and coroutine tags extend the main tag by suffix, so
 * renaming it renames them too, while the camel tag is independent.
 */
package com.pelrotia.matchmaker;

public class MatchConstants {

    public static final String MAIN_TAG = "match_maker";

    public static final String IM_TAG = MAIN_TAG + "_im";

    public static final String IM_GROUP_TAG = IM_TAG + "_group";

    public static final String CAMEL_TAG = "matchMaker";

    public static final String COROUTINE_TAG = MAIN_TAG + "_coroutine";

    public static class LifecycleTags {

        public static final String LIFECYCLE_TAG = "ActivityLifecycle";

        public static final String STEP_CHAIN_TAG = "StepChain";
    }

    public static class ComponentTags {

        public static final String UTILS_TAG = "MkUtils";

        public static final String ACTIVITY_TAG = "MKActivity";
    }
}
