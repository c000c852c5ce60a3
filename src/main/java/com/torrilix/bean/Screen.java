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
		private List<ChildContArrEntity> childContArr;

		public String getId() {
			return id;
		}

		public List<ChildContArrEntity> getChildContArr() {
			return childContArr;
		}

		public static class ChildContArrEntity {
			private String id;

			public String getId() {
				return id;
			}
		}
	}
}
