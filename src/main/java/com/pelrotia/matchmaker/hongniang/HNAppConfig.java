package com.pelrotia.matchmaker.hongniang;

/**
 * Wallet and task-center pages used by the chat message cards.
 */
public class HNAppConfig {
    public static final String newWalletUrl = MatchmakerConstants.NEW_WALLET_URL;
    public static final String taskCenterUrl = MatchmakerConstants.TASK_URL;
}
