// Stand-in for RxPay (not served): WeChat Pay can't be reached here, so every payment answers unpaid, unless a
// test's own call to answerPaidForTest says otherwise.
package com.cuieney.sdk.rxpay;

import android.app.Activity;

import io.reactivex.Observable;

public class RxPay {
    private static boolean paidForTest;

    public RxPay(Activity activity) {
    }

    /** For tests only: the answer the next payments give. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Observable<Boolean> requestWXpay(String json) {
        return Observable.just(paidForTest);
    }
}
