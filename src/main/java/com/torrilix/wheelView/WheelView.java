/*
 * Holds its items as strings with a selected index. onMeasure sizes the view to the widest item
 * with its label and to 2·offset+1 rows; onDraw paints the rows around the selection, shifted by
 * the pending drag. onTouchEvent adds finger movement to drag and, through moveBy, turns each half
 * row of it into one step of the selection, keeping the remainder so the text follows the finger.
 * On release the remainder is dropped, the selection snaps to the centre row, and the listener
 * gets its index and item.
 */
package com.torrilix.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle, offset items above and below it. A drag
 * moves the items by whole rows; on release the wheel reports its current item to its listener.
 * Items come from setItems or from a NumericWheelAdapter; a cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int selectedIndex;
	private boolean cyclic;
	private String label = "";
	private OnWheelViewListener onWheelViewListener;
	private float lastY;
	private float drag; // finger movement not yet turned into a change of item

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		// Rows are 40 dp tall, which is 40 px at density 1; drag and the half-row step are
		// measured in these pixels.
		itemHeight = (int) (40 * density);
	}

	public void setItems(List<String> list) {
		// The list is copied, so later changes to the caller's list don't reach the wheel.
		items = new ArrayList<String>(list);
		// A wheel that is not cyclic pulls its selection back to the last item; an empty list
		// leaves it at 0, where itemAt finds nothing.
		if (!cyclic && selectedIndex >= items.size()) {
			selectedIndex = Math.max(0, items.size() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			list.add(adapter.getItem(i));
		}
		setItems(list);
	}

	/** How many items show above and below the current one. */
	public void setOffset(int offset) {
		this.offset = offset;
		requestLayout();
	}

	public void setSeletion(int position) {
		setCurrentItem(position);
	}

	public void setCurrentItem(int index) {
		// The index is neither wrapped nor checked here; itemAt resolves it whenever it is read.
		selectedIndex = index;
		drag = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return selectedIndex;
	}

	/** Text shown after each item, such as a unit. */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	// The index wrapped around the ends when the wheel is cyclic.
	private int wrap(int index) {
		// Java's % keeps the dividend's sign, so the size is added before a second %. With 10
		// items, -1 gives (-1 + 10) % 10 = 9, and 12 gives 2.
		return cyclic && !items.isEmpty() ? (index % items.size() + items.size()) % items.size() : index;
	}

	// The item at index; null past the ends of a wheel that is not cyclic.
	private String itemAt(int index) {
		index = wrap(index);
		// For an empty cyclic list, wrap returns the index unchanged, and this bounds check then
		// gives null.
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (String item : items) {
			width = Math.max(width, (int) paint.measureText(item + label));
		}
		// The height fits 2·offset+1 rows: offset 1 with 40 px rows gives 120 px. resolveSize lets
		// an exact or smaller size from the parent win.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * (2 * offset + 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// Subtracting half of ascent plus descent centres the text on centerY, and adding drag
		// shifts every row with the finger.
		float baseline = centerY + drag - (paint.ascent() + paint.descent()) / 2;
		// One extra row on each side is drawn so that a row sliding in during a drag shows before
		// it enters the visible band.
		for (int i = -offset - 1; i <= offset + 1; i++) {
			String item = itemAt(selectedIndex + i);
			if (item != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(item + label, getWidth() / 2f, baseline + i * itemHeight, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			drag += event.getY() - lastY;
			lastY = event.getY();
			// Half a row of drag moves one item: down to the previous one, up to the next one.
			while (drag > itemHeight / 2f && itemAt(selectedIndex - 1) != null) {
				// With 40 px rows, a 25 px downward drag passes 20, steps to the previous item and
				// leaves drag at -15. At the ends of a wheel that is not cyclic, itemAt gives
				// null, the loop stops, and drag keeps growing until release.
				moveBy(-1);
			}
			while (drag < -itemHeight / 2f && itemAt(selectedIndex + 1) != null) {
				moveBy(1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping the remainder puts the current item back in the centre before it is
			// reported.
			drag = 0;
			invalidate();
			String item = itemAt(selectedIndex);
			// item is null only for an empty list or an index out of range, and then nothing is
			// reported.
			if (onWheelViewListener != null && item != null) {
				onWheelViewListener.onSelected(selectedIndex, item);
			}
			break;
		}
		return true;
	}

	private void moveBy(int step) {
		// drag shifts one row opposite to the step, so the drawing stays continuous: stepping to
		// the next item adds a row to a negative drag.
		selectedIndex = wrap(selectedIndex + step);
		drag += step * itemHeight;
	}
}
