/*
 * Holds one picture's file_path string; null until filled from outside.
 */
package com.torrilix.bean;

/**
 * One picture of a designer's work.
 */
public class MvpProImage {
	private String file_path;

	public String getFile_path() {
		return file_path;
	}
}
