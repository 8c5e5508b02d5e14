package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;

/**
 * The only button of the group-limit notice; the dialog closes itself, nothing else happens.
 */
class KnownClickListener implements CommonDialog.DialogListener {
    final GroupDetailActivity groupDetailActivity;

    KnownClickListener(GroupDetailActivity groupDetailActivity) {
        this.groupDetailActivity = groupDetailActivity;
    }
}
