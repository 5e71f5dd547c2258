/*
 * Draws a row of dots for the bound ViewPager's pages. setViewPager adds this view as one more
 * page-change listener, reads the current page, and asks for a new layout and redraw. After that,
 * onPageSelected moves currentPage and redraws. onMeasure and onDraw both get the page count from
 * the adapter through getCount, and every size is a multiple of a radius derived from screen
 * density in init.
 */
package com.lannelix.comman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the bound pager's adapter: the current page filled, the others outlined.
 * Follows page changes through an added listener, so a listener the app sets stays in place.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	/**
	 * Stays null until setViewPager runs, and getCount treats null as zero pages, so an unbound
	 * indicator measures to its padding plus one pixel and draws nothing.
	 */
	private ViewPager viewPager;
	/**
	 * Index of the filled dot. Only setViewPager and onPageSelected set it, and if it is at or
	 * past the page count, no dot is filled.
	 */
	private int currentPage;
	private float radius;
	private Paint fillPaint;
	private Paint strokePaint;

	public CirclePageIndicator(Context context) {
		super(context);
		init();
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Four density-independent pixels in screen pixels, e.g. 8px at density 2. Dot spacing,
		// measured width and height are all multiples of this.
		radius = 4 * density;
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFF57C00);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		// The outline is one density-independent pixel wide, e.g. 2px at density 2.
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFF757575);
	}

	/**
	 * Binds the indicator to the pager; call it after the pager has its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		// Detaches from a previously bound pager so that pager stops changing currentPage after a
		// rebind.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		// The pager must be non-null, since it is dereferenced here.
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// A new layout is needed because the measured width depends on the new adapter's page
		// count.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Dot centres are two diameters apart; the height leaves one radius above and below the dots.
		int count = getCount();
		// The row spans (count - 1) gaps of 4 radii plus one dot of 2 radii, i.e. 4*count - 2
		// radii. Example: 3 pages at radius 8 gives 10 * 8 = 80px plus padding. Zero pages gives
		// 0, and the +1 covers the truncation to int.
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(count * 4 - 2, 0) * radius) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 4 * radius) + 1;
		// resolveSize keeps the wanted size unless the parent's spec is exact or smaller.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float spacing = 4 * radius;
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Centres the row by halving the space left after the span between the first and last
		// centres. Example: width 100, no padding, 3 dots, spacing 32 gives (100 - 64) / 2 = 18,
		// so the centres sit at 18, 50 and 82.
		float startX = getPaddingLeft() + (contentWidth - (count - 1) * spacing) / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;
		// A stroke is drawn centred on the circle's path, so shrinking the radius by half the
		// stroke width keeps the outline's outer edge at radius. Example: radius 8, stroke 2 gives
		// 7, with the outer edge at 8, the same size as the filled dot.
		float strokeRadius = radius - strokePaint.getStrokeWidth() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = startX + i * spacing;
			if (i == currentPage) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			} else {
				canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	/**
	 * Scroll progress is ignored; the filled dot only jumps when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
