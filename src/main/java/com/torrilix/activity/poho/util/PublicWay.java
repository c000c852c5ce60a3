/*
 * Holds two shared static values: a list of Activity objects and a count set to 9.
 */
package com.torrilix.activity.poho.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * tools 此处定义常用的属性，方法等.
 * 
 */
public class PublicWay {

	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 9;
}
