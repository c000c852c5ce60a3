/*
 * Holds a list of PutIdea entries and a buy_ideas value that is kept as one String, not as a list.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * 点子库列表
 */
public class PutIdeaList {
	private String buy_ideas;//购买点子列表
	private List<PutIdea> ideas;

	public String getBuy_ideas() {
		return buy_ideas;
	}

	public void setBuy_ideas(String buy_ideas) {
		this.buy_ideas = buy_ideas;
	}

	public List<PutIdea> getIdeas() {
		return ideas;
	}

	public void setIdeas(List<PutIdea> ideas) {
		this.ideas = ideas;
	}

	/**
	 * Prints only ideas; buy_ideas does not appear in the output.
	 */
	@Override
	public String toString() {
		return "PutIdeaList [ideas=" + ideas + "]";
	}
	
}
