// Stand-in for RxPay (not served): the annotation naming the package of the WeChat pay callback.
package com.cuieney.rxpay_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface WX {
    String packageName();
}
