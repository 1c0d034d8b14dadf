/*
 * Receives a string HTTP response for an UpdateUtil; only failure does anything, passing the error
 * to the base listener and then clearing the owner's isFinish flag.
 */
package com.talsavex.uncompress.utils.update;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;

class ShowMsgUpdateCallback extends HttpListener<String> {

        ShowMsgUpdateCallback(UpdateUtil util, boolean show) {
            owner = util;
            showMsg = show;
        }

        final UpdateUtil owner;
        final boolean showMsg;

        @Override
        public void onSuccess(String data, com.litesuits.http.response.Response<String> response) {

        }

        @Override
        public void onFailure(HttpException f, com.litesuits.http.response.Response<String> response) {
            super.onFailure(f, response);
            // With isFinish false, UpdataConfig's guard lets a later call send the config request
            // again.
            owner.isFinish = false;
        }
    }
