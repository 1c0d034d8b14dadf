package com.talsavex.uncompress.utils.update;

import com.litesuits.http.f.c_2;
import com.litesuits.http.h.b;

class ShowMsgUpdateCallback extends b<String> {

        ShowMsgUpdateCallback(UpdateUtil util, boolean show) {
            owner = util;
            showMsg = show;
        }

        final UpdateUtil owner;
        final boolean showMsg;

        @Override
        public void onSuccess(String data, com.litesuits.http.m.b<String> response) {

        }

        @Override
        public void onFailure(c_2 f, com.litesuits.http.m.b<String> response) {
            super.onFailure(f, response);
            owner.isFinish = false;
        }
    }
