/*
 * An RxJava consumer of strings that holds a reference to a FristPayRewardDialogFragment. accept
 * takes no action on the value it receives.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import io.reactivex.functions.Consumer;

class FristPayStringConsumer implements Consumer<String> {
    FristPayStringConsumer(FristPayRewardDialogFragment fristPayRewardDialogFragment) {
        this.fragment = fristPayRewardDialogFragment;
    }

    final FristPayRewardDialogFragment fragment;

    @Override
    public void accept(String s) throws Exception {

    }
}
