/*
 * Marks a class with a member-less tag that stays readable through reflection at runtime.
 */
package com.eltetec.txtreaderlib.utils.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})//注解将作用范围
@Retention(RetentionPolicy.RUNTIME)//注解将保留到什么地方
public @interface UserEvent {
}
