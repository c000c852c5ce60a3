package com.torrilix.bean;

import android.app.Application;

/**
 * Application subclass with no overrides, so it behaves exactly as android.app.Application.
 */
public class MyApp extends Application{
}
