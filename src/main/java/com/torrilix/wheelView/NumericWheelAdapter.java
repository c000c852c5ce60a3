/*
 * Maps an index to the number minValue plus that index, as text. For example, 1 to 12 gives 12
 * items, and index 0 reads "1".
 */
package com.torrilix.wheelView;

/**
 * The numbers from minValue to maxValue, as the items of a WheelView.
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return Integer.toString(minValue + index);
	}
}
