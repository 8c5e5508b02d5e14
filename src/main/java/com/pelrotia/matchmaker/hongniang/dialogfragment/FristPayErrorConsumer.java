/*
 * An RxJava consumer of errors that holds a reference to a FristPayRewardDialogFragment. accept
 * takes no action, so any error passed to it is dropped.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import io.reactivex.functions.Consumer;

class FristPayErrorConsumer implements Consumer<Throwable> {
    FristPayErrorConsumer(FristPayRewardDialogFragment fristPayRewardDialogFragment) {
        this.fragment = fristPayRewardDialogFragment;
    }

    final FristPayRewardDialogFragment fragment;

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
