package com.torrilix.bean;

/**
 * One article of the find lists: the same item as FindAskInfo's NewslistEntity.
 */
public class FindAsk extends FindAskInfo.NewslistEntity {
}
