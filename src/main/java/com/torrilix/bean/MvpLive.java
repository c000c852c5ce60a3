package com.torrilix.bean;

/**
 * An entry of mvp_live; no caller reads its members.
 */
public class MvpLive {
}
