// Stand-in for RongCloud IM's io.rong.imlib.model.Conversation: the conversation types.
package io.rong.imlib.model;

public class Conversation {
	public enum ConversationType {
		/**
		 * RongCloud's enum also has group, chatroom and other types.
		 */
		PRIVATE
	}
}
