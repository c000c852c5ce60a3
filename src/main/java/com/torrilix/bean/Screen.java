/*
 * Two-level type tree: Screen holds parent VideoEntity items, each holding its ChildContArrEntity
 * children; every level is read-only and left null until filled.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Video types for the study filter: parent types, each with its child types.
 */
public class Screen {
	private List<VideoEntity> video;

	public List<VideoEntity> getVideo() {
		return video;
	}

	public static class VideoEntity {
		private String id;
		private String name;
		private List<ChildContArrEntity> childContArr;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * Null when a parent was filled without children, so callers check it before iterating.
		 */
		public List<ChildContArrEntity> getChildContArr() {
			return childContArr;
		}

		public static class ChildContArrEntity {
			private String id;
			private String name;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}
		}
	}
}
