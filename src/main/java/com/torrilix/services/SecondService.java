package com.torrilix.services;

/**
 * The second resident service that MainActivity starts; it runs as FirstService does.
 */
public class SecondService extends FirstService {
}
