/*
 * Method annotation kept at runtime so reflection can read it, holding an int requestCode to match
 * against.
 */
package com.quararex.diandians.newProject.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess 
{
	int requestCode();

}
